package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

import java.util.Map;

/**
 * The signed-in user's delivery addresses: the list, adding and changing one, and the address of a joined lottery.
 */
public class AddressPresenter extends BasePresenter {

    public AddressPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void getAddressList() {
        executeList(api().getAddress());
    }

    public void addAddress(Map<String, String> params) {
        execute(api().addAddress(clean(params)));
    }

    public void updateAddress(Map<String, String> params) {
        execute(api().updateAddress(clean(params)));
    }

    public void updateLotteryAddress(Map<String, String> params) {
        execute(api().updateLotteryAddress(clean(params)));
    }
}
