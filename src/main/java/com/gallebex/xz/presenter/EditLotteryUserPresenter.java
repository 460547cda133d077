/*
 * Posts the changed candidate fields and the avatar file, under head_img, as one multipart form;
 * null fields and a null avatar are left out of the form.
 */
package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

import java.io.File;
import java.util.Collections;
import java.util.Map;

/**
 * Saves a changed winner candidate with its avatar.
 */
public class EditLotteryUserPresenter extends BasePresenter {

    public EditLotteryUserPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void submit(File head, Map<String, String> params) {
        execute(api().editLotteryUser(multipart(Collections.singletonMap("head_img", head), params)));
    }
}
