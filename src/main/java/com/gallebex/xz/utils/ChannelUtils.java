/*
 * Returns the CHANNEL entry of the app's manifest meta-data as text, or "official" when it is
 * absent or the lookup fails.
 */
package com.gallebex.xz.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.gallebex.xz.app.AMTApplication;

/**
 * The distribution channel named by the manifest's CHANNEL meta-data.
 */
public class ChannelUtils {

    public static String getChannelName() {
        Context context = AMTApplication.getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                // Meta-data values can come back as numbers, so a channel of 100 is an Integer,
                // and String.valueOf turns it into "100".
                return String.valueOf(info.metaData.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "official";
    }
}
