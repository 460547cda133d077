/*
 * Requests one page of a series' articles with page, size and series_id. A null series id is left
 * out, and a missing payload comes back as an empty list.
 */
package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

import java.util.Map;

/**
 * Fetches a page of the articles of a goods series.
 */
public class ChaoWenListPresenter extends BasePresenter {

    public ChaoWenListPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void requestChaoWenList(int page, int size, String seriesId) {
        Map<String, String> map = page(page, size);
        map.put("series_id", seriesId);
        executeList(api().getChaosSeriesList(clean(map)));
    }
}
