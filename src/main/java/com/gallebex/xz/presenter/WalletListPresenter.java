package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

import java.util.Map;

/**
 * Fetches a page of the signed-in user's wallet (commission) rows of one type.
 */
public class WalletListPresenter extends BasePresenter {

    public WalletListPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void getWalletList(int page, int size, String type) {
        Map<String, String> map = page(page, size);
        map.put("type", type);
        executeList(api().walletDetail(clean(map)));
    }
}
