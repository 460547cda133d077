package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

/**
 * Follows a user, or unfollows one already followed.
 */
public class AttentionPresenter extends BasePresenter {

    public AttentionPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void addAttention(String userId, String userType) {
        execute(api().addAttention(userId, userType));
    }
}
