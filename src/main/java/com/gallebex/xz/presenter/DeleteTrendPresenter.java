/*
 * Sends the trend id to the delete endpoint; the outcome reaches the screen through the tag-keyed
 * start, success or error, and finish callbacks.
 */
package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

/**
 * Deletes one of the signed-in user's trends.
 */
public class DeleteTrendPresenter extends BasePresenter {

    public DeleteTrendPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void delete(String dynamicId) {
        execute(api().postDeleteUserDynamic(dynamicId));
    }
}
