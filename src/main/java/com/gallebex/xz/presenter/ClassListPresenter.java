package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

/**
 * Fetches the second-level classes of a goods label.
 */
public class ClassListPresenter extends BasePresenter {

    public ClassListPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void getClassList(String labelId) {
        executeList(api().getClassList(labelId));
    }
}
