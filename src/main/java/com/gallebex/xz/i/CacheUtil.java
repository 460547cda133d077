/*
 * Measures and empties the app's internal and external cache directories by walking their file
 * trees recursively. A null or missing folder counts as zero bytes, and a folder that cannot be
 * listed is skipped.
 */
package com.gallebex.xz.i;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache folders.
 */
public class CacheUtil {

    public static void clearAllCache(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    public static String getCacheSize(File dir) {
        // Bytes become KB first; under 1024 KB the size reads in KB, otherwise in MB. For example,
        // 3,145,728 bytes is 3072 KB and is shown as "3.00MB".
        double kb = size(dir) / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        return String.format(Locale.US, "%.2fMB", kb / 1024);
    }

    private static long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }

    private static void delete(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                delete(child);
            }
            // A subfolder is emptied before its own delete so that the delete can succeed; the top
            // cache directory itself is kept.
            child.delete();
        }
    }
}
