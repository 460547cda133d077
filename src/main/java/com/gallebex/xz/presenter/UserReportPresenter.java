package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a report of a user for a reason type, with its text (a null user type is left out).
 */
public class UserReportPresenter extends BasePresenter {

    public UserReportPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void report(String userId, int type, String userType, String content) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("type", String.valueOf(type));
        params.put("user_type", userType);
        params.put("content", content);
        execute(api().userReport(clean(params)));
    }
}
