package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

/**
 * Deletes one of the signed-in user's shows (秀记).
 */
public class ShowDeletePresenter extends BasePresenter {

    public ShowDeletePresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void deleteShow(String id) {
        execute(api().delShow(id));
    }
}
