package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

import java.util.Map;

/**
 * Fetches a page of the goods sections (one a class) of a goods label.
 */
public class GoodsListPresenter extends BasePresenter {

    public GoodsListPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void getGoods(int page, int size, String labelId) {
        Map<String, String> params = page(page, size);
        params.put("label_id", labelId);
        executeList(api().getHome(clean(params)));
    }
}
