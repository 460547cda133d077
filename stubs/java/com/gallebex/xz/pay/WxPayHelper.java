package com.gallebex.xz.pay;

import android.app.Activity;

import com.gallebex.xz.rxbus.RxBus;

/**
 * Stand-in for the app's WeChat payment (the WeChat SDK is not served): instead of paying it
 * posts the WeChat errCode on code 36, as the pay-result screen would, -2 (cancelled) unless a
 * test sets another answer.
 */
public class WxPayHelper {

    public static int errCode = -2;

    public WxPayHelper(Activity activity) {
    }

    public void subWXPayInfo(String orderInfo) {
        RxBus.getDefault().post(36, errCode);
    }
}
