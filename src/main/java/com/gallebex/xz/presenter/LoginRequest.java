package com.gallebex.xz.presenter;

import com.gallebex.xz.bean.UserInfo;
import com.gallebex.xz.data.cache.UserInfoCache;
import com.gallebex.xz.view.callback.RequestCallback;

import java.util.Map;

/**
 * Signs in with a phone and its code when given, else the saved user again with the id and
 * token kept from the last sign-in.
 */
public class LoginRequest extends BasePresenter {

    public LoginRequest(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void request(Map<String, String> params) {
        Map<String, String> map = clean(params);
        UserInfo saved = UserInfoCache.getInstance().getUserInfo();
        if (saved != null && !map.containsKey("phone")) {
            if (saved.getUserId() != null) map.put("user_id", saved.getUserId());
            if (saved.getToken() != null) map.put("token", saved.getToken());
        }
        execute(api().login(map));
    }

    public void login(Map<String, String> params) {
        request(params);
    }
}
