package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

import java.util.Map;

/**
 * Fetches a page of a user's fans, or of the users they follow.
 */
public class AttentionUserPresenter extends BasePresenter {

    public AttentionUserPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void load(boolean fans, String userId, int page, int size) {
        Map<String, String> map = page(page, size);
        map.put("user_id", userId);
        executeList(fans ? api().getFanUser(map) : api().getAttentionUser(map));
    }
}
