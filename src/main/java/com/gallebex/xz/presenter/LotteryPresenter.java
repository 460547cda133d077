package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

/**
 * The free lotteries shown to users, a page at a time.
 */
public class LotteryPresenter extends BasePresenter {

    public LotteryPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void getLotteries(int page, int size) {
        executeList(api().getLottery(page(page, size)));
    }
}
