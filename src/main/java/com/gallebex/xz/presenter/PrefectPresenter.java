package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

import java.io.File;
import java.util.Map;

/**
 * Changes the signed-in user's avatar and/or nickname; either map may be null.
 */
public class PrefectPresenter extends BasePresenter {

    public PrefectPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void submit(Map<String, File> files, Map<String, String> params) {
        execute(api().perfectUserInfo(multipart(files, params)));
    }
}
