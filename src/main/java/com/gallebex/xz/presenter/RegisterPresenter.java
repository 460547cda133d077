/*
 * Sends the registration to registerNew as one multipart body built from the files and form
 * fields, and the outcome goes to the constructor's callback.
 */
package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

import java.io.File;
import java.util.Map;

/**
 * Registers a new account with its avatar.
 */
public class RegisterPresenter extends BasePresenter {

    public RegisterPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void register(Map<String, File> files, Map<String, String> params) {
        execute(api().registerNew(multipart(files, params)));
    }
}
