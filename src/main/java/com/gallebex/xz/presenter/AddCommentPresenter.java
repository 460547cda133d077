/*
 * Sends a comment on a trend as one multipart form. The trend id and text are fields and any
 * picture files go under their map keys; the result comes back through BasePresenter's callback
 * sequence.
 */
package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Comments on a trend, with the pictures given (none when null).
 */
public class AddCommentPresenter extends BasePresenter {

    public AddCommentPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void addComment(Map<String, File> images, String dynamicId, String content) {
        Map<String, String> params = new HashMap<>();
        params.put("dynamic_id", dynamicId);
        params.put("content", content);
        execute(api().dynamicComment(multipart(images, params)));
    }
}
