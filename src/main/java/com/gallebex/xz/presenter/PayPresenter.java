package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Orders the diamond membership and gets the order for the payment channel (1 Alipay, 2 WeChat).
 */
public class PayPresenter extends BasePresenter {

    public PayPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void getPayInfo(int payType) {
        Map<String, String> map = new HashMap<>();
        map.put("pay_type", String.valueOf(payType));
        execute(api().diamondUserPay(map));
    }
}
