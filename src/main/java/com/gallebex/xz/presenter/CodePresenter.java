package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for a sign-in code to be sent to the phone.
 */
public class CodePresenter extends BasePresenter {

    public CodePresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void getCode(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        execute(api().getCode(params));
    }
}
