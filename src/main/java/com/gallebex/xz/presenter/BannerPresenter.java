/*
 * Requests the carousel list for a label and type. A null label or type is dropped from the query
 * by clean, and a missing payload arrives as an empty list.
 */
package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the carousel of a goods label.
 */
public class BannerPresenter extends BasePresenter {

    public BannerPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void loadBanner(boolean refresh, String labelId, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("label_id", labelId);
        params.put("type", type);
        executeList(api().getBanner(clean(params)));
    }
}
