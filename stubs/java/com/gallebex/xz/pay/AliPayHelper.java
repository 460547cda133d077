package com.gallebex.xz.pay;

import android.app.Activity;

import com.gallebex.xz.rxbus.RxBus;

/**
 * Stand-in for the app's Alipay payment (the Alipay SDK is not served): instead of paying it
 * posts the Alipay result status on the bus code given, "6001" (cancelled) unless a test sets
 * another answer.
 */
public class AliPayHelper {

    public static String resultStatus = "6001";

    public static void pay(Activity activity, String orderInfo, int rxCode) {
        RxBus.getDefault().post(rxCode, resultStatus);
    }
}
