package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

import java.util.Map;

/**
 * Fetches a page of the signed-in user's messages of one type.
 */
public class MessagePresenter2 extends BasePresenter {

    public MessagePresenter2(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    /**
     * The flag is kept for callers; it changes nothing in the request.
     */
    public void load(boolean flag, int type, int page, int size) {
        Map<String, String> map = page(page, size);
        map.put("type", String.valueOf(type));
        executeList(api().getMessageDetailList(map));
    }
}
