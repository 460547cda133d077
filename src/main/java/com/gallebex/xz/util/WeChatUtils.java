/*
 * Forwards to InstallUtil's check of the same name.
 */
package com.gallebex.xz.util;

import android.content.Context;

/**
 * Whether WeChat is installed.
 */
public class WeChatUtils {

    public static boolean isWeChatInstalled(Context context) {
        return InstallUtil.isWeChatInstalled(context);
    }
}
