/*
 * Requests one page of comments for a trend using page, size and dynamic_id. A null trend id is
 * dropped from the query, and no data arrives as an empty list.
 */
package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

import java.util.Map;

/**
 * Fetches a page of a trend's comments.
 */
public class CommentListPresenter extends BasePresenter {

    public CommentListPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void getCommentList(String dynamicId, int page, int size) {
        Map<String, String> map = page(page, size);
        map.put("dynamic_id", dynamicId);
        executeList(api().getDynamicCommentList(clean(map)));
    }
}
