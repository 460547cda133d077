/*
 * Presenters call four entry points, and each one calls a fixed list of empty hooks, so a screen
 * overrides only the names it uses. onRequestFinish only passes on to onRequestEnd.
 */
package com.gallebex.xz.view.callback;

/**
 * Presenter callback. Presenters call the four onRequest* heads only (start, then success or
 * error, then finish); each head fans out to the other names screens override.
 */
public interface RequestCallback {

    /**
     * The hooks run in the order written, so a screen that overrides both onLoadStart and
     * showLoading sees onLoadStart first.
     */
    default void onRequestStart(String tag) {
        onLoadStart(tag);
        showRefresh(tag);
        showLoading(tag);
    }

    default void onRequestFinish(String tag) {
        onRequestEnd(tag);
    }

    /**
     * Ends the load and then hides the refresh indicator, whether the request succeeded or failed.
     */
    default void onRequestEnd(String tag) {
        onLoadEnd(tag);
        onLoadFinished(tag);
        hideRefresh(tag);
    }

    /**
     * Every error hook gets the same tag, code and message, so a screen that overrides two of them
     * handles one error twice.
     */
    default void onRequestError(String tag, String code, String msg) {
        onRequestFailed(tag, code, msg);
        onRequestFail(tag, code, msg);
        onLoadError(tag, code, msg);
        onError(tag, code, msg);
    }

    /**
     * As with errors, a screen should override just one of these success hooks, or the data is
     * handled more than once.
     */
    default void onRequestSuccess(String tag, Object data) {
        onRequestSucceeded(tag, data);
        onLoadSuccess(tag, data);
        onDataLoaded(tag, data);
        onSuccess(tag, data);
    }

    default void onLoadStart(String tag) {
    }

    default void showRefresh(String tag) {
    }

    default void showLoading(String tag) {
    }

    default void onLoadEnd(String tag) {
    }

    default void onLoadFinished(String tag) {
    }

    default void hideRefresh(String tag) {
    }

    default void onRequestFailed(String tag, String code, String msg) {
    }

    default void onRequestFail(String tag, String code, String msg) {
    }

    default void onLoadError(String tag, String code, String msg) {
    }

    default void onError(String tag, String code, String msg) {
    }

    default void onRequestSucceeded(String tag, Object data) {
    }

    default void onLoadSuccess(String tag, Object data) {
    }

    default void onDataLoaded(String tag, Object data) {
    }

    default void onSuccess(String tag, Object data) {
    }
}
