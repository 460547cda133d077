package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

/**
 * Fetches the system config: splash image, guide images and feature flags.
 */
public class IndexImgRequest extends BasePresenter {

    public IndexImgRequest(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void request() {
        execute(api().getIndexImg());
    }
}
