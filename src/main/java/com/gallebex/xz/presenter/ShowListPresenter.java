package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

import java.util.Map;

/**
 * Fetches a page of 秀记 (shows).
 */
public class ShowListPresenter extends BasePresenter {

    public ShowListPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    /**
     * The shows one user has published.
     */
    public void getUserShowList(String userId, int page, int size) {
        Map<String, String> map = page(page, size);
        map.put("user_id", userId);
        executeList(api().getShow(clean(map)));
    }

    /**
     * The signed-in user's own shows of the type.
     */
    public void getShowList(String type, int page, int size) {
        Map<String, String> map = page(page, size);
        map.put("type", type);
        executeList(api().getShow(clean(map)));
    }
}
