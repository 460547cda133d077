package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

/**
 * Uploads a user photo; the screens that hold one send nothing through it yet.
 */
public class UploadUserPhotoPresenter extends BasePresenter {

    public UploadUserPhotoPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }
}
