/*
 * Builds the form fields from the comment id and text, packs them with any pictures into one
 * multipart body, and posts it through dynamicCommentReply.
 */
package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Replies to a comment, with the pictures given (none when null).
 */
public class ReplyCommentPresenter extends BasePresenter {

    public ReplyCommentPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void replyComment(Map<String, File> images, String commentId, String content) {
        // Each call builds a fresh map, so the only form fields are comment_id and content.
        Map<String, String> params = new HashMap<>();
        params.put("comment_id", commentId);
        params.put("content", content);
        execute(api().dynamicCommentReply(multipart(images, params)));
    }
}
