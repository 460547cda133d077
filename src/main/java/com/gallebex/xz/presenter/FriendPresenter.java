package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

/**
 * Fetches a page of the signed-in user's friends.
 */
public class FriendPresenter extends BasePresenter {

    public FriendPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void loadFriends(int page, int size) {
        executeList(api().getMyFriend(page(page, size)));
    }
}
