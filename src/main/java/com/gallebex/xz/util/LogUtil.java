package com.gallebex.xz.util;

/**
 * Debug log, under the name some screens use.
 */
public class LogUtil {

    public static void print(String msg) {
        LogUtils.log(msg);
    }
}
