package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

/**
 * Joins a lottery with a delivery address and a remark.
 */
public class UserClickLotteryPresenter extends BasePresenter {

    public UserClickLotteryPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void clickLottery(String lid, String areaId, String name, String phone, String address, String remark) {
        execute(api().userClickLottery(lid, areaId, name, phone, address, remark));
    }
}
