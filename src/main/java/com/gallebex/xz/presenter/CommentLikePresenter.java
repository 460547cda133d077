package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

/**
 * Likes a comment, or takes the like back when already liked.
 */
public class CommentLikePresenter extends BasePresenter {

    public CommentLikePresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void likeComment(String commentId, String commentUserId) {
        execute(api().postAddUserDynamicCommentLike(commentId, commentUserId));
    }
}
