package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

/**
 * Likes a trend, or takes the like back when already liked.
 */
public class LikePresenter extends BasePresenter {

    public LikePresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void requestLike(String dynamicId, String userId) {
        execute(api().dynamicLike(dynamicId, userId));
    }

    public void like(String dynamicId, String userId) {
        requestLike(dynamicId, userId);
    }
}
