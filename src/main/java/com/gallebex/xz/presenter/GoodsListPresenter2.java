/*
 * Builds paged queries for the goods of a class or of a series, adds the matching id to the map
 * from page(page, size), and hands each request to executeList so the rows reach the callback
 * given at construction.
 */
package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

import java.util.Map;

/**
 * Fetches a page of the goods of a class, or of a series.
 */
public class GoodsListPresenter2 extends BasePresenter {

    public GoodsListPresenter2(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void getGoodsList(int page, int size, String classId, String className) {
        Map<String, String> params = page(page, size);
        params.put("class_id", classId);
        executeList(api().getClassToGoodsList(clean(params)));
    }

    /**
     * Follows the same steps as getGoodsList, with series_id in place of class_id and a different
     * endpoint.
     */
    public void getSeriesGoodsList(int page, int size, String seriesId) {
        Map<String, String> params = page(page, size);
        params.put("series_id", seriesId);
        executeList(api().getSeriesToGoodsList(clean(params)));
    }
}
