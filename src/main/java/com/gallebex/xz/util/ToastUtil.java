/*
 * Shows short toasts through the application context, so no activity is needed.
 */
package com.gallebex.xz.util;

import android.widget.Toast;

import com.gallebex.xz.app.AMTApplication;

/**
 * Short toasts with the application context.
 */
public class ToastUtil {

    public static void show(String msg) {
        // Null or empty text shows nothing.
        if (msg != null && msg.length() > 0) {
            Toast.makeText(AMTApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(int resId) {
        // resId is not checked; it must name a string resource.
        Toast.makeText(AMTApplication.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showToast(String msg) {
        show(msg);
    }
}
