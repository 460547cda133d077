/*
 * Stores and reads settings in one private SharedPreferences file named xz_config. The runtime
 * type of the value, or of the default when reading, picks the typed putter or getter.
 */
package com.gallebex.xz.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.gallebex.xz.app.AMTApplication;

/**
 * Key-value settings in the app's SharedPreferences. A value is read back with the type of the
 * default given; values of other types are stored as their text.
 */
public class SpUtil {

    private static final String NAME = "xz_config";

    private static SharedPreferences prefs() {
        return AMTApplication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static Object get(String key, Object def) {
        SharedPreferences sp = prefs();
        // A missing key returns def as given, so a null default stays null and no typed getter
        // runs.
        if (!sp.contains(key)) {
            return def;
        }
        if (def instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) def);
        } else if (def instanceof Integer) {
            return sp.getInt(key, (Integer) def);
        } else if (def instanceof Long) {
            return sp.getLong(key, (Long) def);
        } else if (def instanceof Float) {
            return sp.getFloat(key, (Float) def);
        }
        // Other types and a null default fall through to getString, so the caller gets a String
        // back even when def was, for example, a Double.
        return sp.getString(key, def == null ? null : String.valueOf(def));
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            // A null value deletes the key, so a later get returns the caller's default.
            editor.remove(key);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after sees the new value.
        editor.apply();
    }
}
