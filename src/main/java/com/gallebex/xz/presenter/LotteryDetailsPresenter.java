package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

/**
 * One lottery: as a user sees it (getLotteryDetails), or as its publisher edits it (getLotteryDetail).
 */
public class LotteryDetailsPresenter extends BasePresenter {

    public LotteryDetailsPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void getLotteryDetails(String lid) {
        execute(api().lotteryDetails(lid));
    }

    public void getLotteryDetail(String id) {
        execute(api().showLottery(id));
    }
}
