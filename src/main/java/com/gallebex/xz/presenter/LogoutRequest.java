package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

/**
 * Ends the signed-in user's session on the server.
 */
public class LogoutRequest extends BasePresenter {

    public LogoutRequest(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    /**
     * The flag is kept for callers; it changes nothing in the request.
     */
    public void request(boolean flag) {
        execute(api().loginOut());
    }
}
