/*
 * Posts the candidate's fields and avatar file as one multipart form, with the avatar under the
 * head_img part; a null file is left out of the form.
 */
package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

import java.io.File;
import java.util.Collections;
import java.util.Map;

/**
 * Adds a winner candidate with an avatar.
 */
public class AddLotteryUserPresenter extends BasePresenter {

    public AddLotteryUserPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void submit(File head, Map<String, String> params) {
        execute(api().addLotteryUser(multipart(Collections.singletonMap("head_img", head), params)));
    }
}
