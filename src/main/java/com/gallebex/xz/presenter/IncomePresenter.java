package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

import java.util.Map;

/**
 * Fetches a page of the signed-in user's tribute income (page, size and type in the map).
 */
public class IncomePresenter extends BasePresenter {

    public IncomePresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void getIncomes(Map<String, String> params) {
        executeList(api().tributeIncome(clean(params)));
    }
}
