package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

import java.util.Map;

/**
 * The lotteries the signed-in shop published, by lottery type ("" for all), a page at a time.
 */
public class ShopLotteryPresenter extends BasePresenter {

    public ShopLotteryPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void getLotteryList(int page, int size, String type) {
        Map<String, String> params = page(page, size);
        params.put("type", type == null ? "" : type);
        executeList(api().getLotteryRecord(params));
    }
}
