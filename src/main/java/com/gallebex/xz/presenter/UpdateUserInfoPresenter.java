/*
 * Sends the profile files and fields as one multipart body to perfectInfo, which is a different
 * endpoint from the perfectUserInfo call that PrefectPresenter makes.
 */
package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

import java.io.File;
import java.util.Map;

/**
 * Completes the signed-in user's profile (avatar and nickname).
 */
public class UpdateUserInfoPresenter extends BasePresenter {

    public UpdateUserInfoPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void updateUserInfo(Map<String, File> files, Map<String, String> params) {
        execute(api().perfectInfo(multipart(files, params)));
    }
}
