/*
 * Loads the area list and stores it in CityDataManager before the screen's success callback runs,
 * so the screen can read the stored list there. When no data comes back, an empty list is stored.
 */
package com.gallebex.xz.presenter;

import com.gallebex.xz.bean.City;
import com.gallebex.xz.core.city.CityDataManager;
import com.gallebex.xz.view.callback.RequestCallback;

import java.util.List;

/**
 * Fetches the area list and keeps it in CityDataManager.
 */
public class CityRequest extends BasePresenter {

    public CityRequest(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    @SuppressWarnings("unchecked")
    public void request() {
        executeList(api().getCityList(), data -> CityDataManager.getInstance().setCities((List<City>) data));
    }
}
