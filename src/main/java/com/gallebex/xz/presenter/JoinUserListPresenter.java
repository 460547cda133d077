package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

import java.util.Map;

/**
 * The people who joined a lottery, a page at a time.
 */
public class JoinUserListPresenter extends BasePresenter {

    public JoinUserListPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void getUserList(int page, int size, String lid) {
        Map<String, String> params = page(page, size);
        params.put("lid", lid);
        executeList(api().getLotteryJoinUserList(clean(params)));
    }
}
