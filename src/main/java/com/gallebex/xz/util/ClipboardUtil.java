/*
 * Copies plain text to the primary clip, and turns price strings into plain decimals without
 * trailing zeros.
 */
package com.gallebex.xz.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.math.BigDecimal;

/**
 * Copying text and formatting prices without trailing zeros.
 */
public class ClipboardUtil {

    public static void copyText(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    public static String formatPrice(String price) {
        try {
            // Example: " 12.50" gives "12.5" and "100.00" gives "100", as toPlainString avoids
            // "1E+2".
            return new BigDecimal(price.trim()).stripTrailingZeros().toPlainString();
        } catch (RuntimeException e) {
            // Non-numeric input comes back unchanged, and null comes back as an empty string.
            return price == null ? "" : price;
        }
    }

    public static String formatPrice(double price) {
        return formatPrice(String.valueOf(price));
    }
}
