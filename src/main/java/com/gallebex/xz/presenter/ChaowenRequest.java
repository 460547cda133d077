/*
 * Requests the list of article classes with no parameters; a missing payload reaches the screen as
 * an empty list.
 */
package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

/**
 * Fetches the article classes.
 */
public class ChaowenRequest extends BasePresenter {

    public ChaowenRequest(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void request() {
        executeList(api().getChaoWenClass());
    }
}
