/*
 * Tells whether an app is installed by asking the package manager for its package info; two
 * helpers pass fixed package names for the payment apps.
 */
package com.gallebex.xz.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the payment apps are installed.
 */
public class InstallUtil {

    public static boolean isInstalled(Context context, String packageName) {
        // getPackageInfo throws NameNotFoundException when no such package exists, and that
        // becomes false.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAliPayInstalled(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    public static boolean isWeChatInstalled(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }
}
