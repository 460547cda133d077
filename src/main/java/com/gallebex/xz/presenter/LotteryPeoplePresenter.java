package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

/**
 * The signed-in shop's winner candidates, a page at a time.
 */
public class LotteryPeoplePresenter extends BasePresenter {

    public LotteryPeoplePresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void getLotteryPeople(int page, int size) {
        executeList(api().getLotteryPeople(page(page, size)));
    }
}
