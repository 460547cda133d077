package com.gallebex.xz.util;

import android.util.Log;

/**
 * Debug log under the app's tag.
 */
public class LogUtils {

    public static void log(String msg) {
        Log.d("xz", msg);
    }
}
