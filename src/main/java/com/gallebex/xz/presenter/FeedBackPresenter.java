package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

/**
 * Fetches a page of the feedback the signed-in user has sent.
 */
public class FeedBackPresenter extends BasePresenter {

    public FeedBackPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void load(int page, int size) {
        execute(api().getFeedBackList(page(page, size)));
    }
}
