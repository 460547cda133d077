package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

/**
 * Likes a show (秀记), or takes the like back when already liked.
 */
public class ShowLikePresenter extends BasePresenter {

    public ShowLikePresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void likeShow(String showId, String userId) {
        execute(api().showLike(showId, userId));
    }
}
