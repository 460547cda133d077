/*
 * Loads the goods labels through executeList; its success handler stores the list in GoodsManager
 * and sets the KEY_GET_GOOD_SUCCESS flag through SpUtil.
 */
package com.gallebex.xz.presenter;

import com.gallebex.xz.bean.Goods;
import com.gallebex.xz.data.cache.GoodsManager;
import com.gallebex.xz.util.SpUtil;
import com.gallebex.xz.view.callback.RequestCallback;

import java.util.List;

/**
 * Fetches the goods labels, keeps them in GoodsManager and records that they arrived.
 */
public class GoodsRequest extends BasePresenter {

    public GoodsRequest(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    @SuppressWarnings("unchecked")
    public void request() {
        executeList(api().getGoodsClass(), data -> {
            // The cast is unchecked, and a response that is not a List throws ClassCastException
            // here.
            GoodsManager.getInstance().setGoods((List<Goods>) data);
            SpUtil.put("KEY_GET_GOOD_SUCCESS", true);
        });
    }

    /**
     * Runs the same request and the same success handler as request().
     */
    public void loadGoods() {
        request();
    }
}
