package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches a user's profile: counts, whether the caller follows them, and more.
 */
public class UserDetailPresenter extends BasePresenter {

    public UserDetailPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    /**
     * The flag is kept for callers; it changes nothing in the request.
     */
    public void getUserDetail(boolean flag, String userId, String lon, String lat) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("lon", lon);
        map.put("lat", lat);
        execute(api().getUserDetail(clean(map)));
    }
}
