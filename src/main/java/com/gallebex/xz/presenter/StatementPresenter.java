/*
 * Calls statement() with no parameters, and the result goes to the callback given at construction.
 */
package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

/**
 * The lottery statement page (HTML).
 */
public class StatementPresenter extends BasePresenter {

    public StatementPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void getStatement() {
        execute(api().statement());
    }
}
