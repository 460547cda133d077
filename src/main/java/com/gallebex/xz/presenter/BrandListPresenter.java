/*
 * Requests one page of brands for a class, sending page, size and class_id. A null class id is
 * dropped from the query, and no data arrives as an empty list.
 */
package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

import java.util.Map;

/**
 * Fetches a page of the brands of a class.
 */
public class BrandListPresenter extends BasePresenter {

    public BrandListPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void getBrandList(int page, int size, String classId) {
        Map<String, String> params = page(page, size);
        params.put("class_id", classId);
        executeList(api().getBrandList(clean(params)));
    }
}
