/*
 * Formats a date with a new SimpleDateFormat in the default locale on each call, so no formatter
 * is shared between calls.
 */
package com.gallebex.xz.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting.
 */
public class DateUtils {

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
