package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches an article (超文) with its related goods and articles.
 */
public class DetailPresenter extends BasePresenter {

    public DetailPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void requestDetail(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        execute(api().getContentDetails(clean(map)));
    }
}
