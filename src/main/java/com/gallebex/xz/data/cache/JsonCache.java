package com.gallebex.xz.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.gallebex.xz.app.AMTApplication;

import java.io.IOException;

/**
 * Values kept across launches as JSON in the app's SharedPreferences.
 */
public class JsonCache {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private static SharedPreferences prefs() {
        return AMTApplication.getContext().getSharedPreferences("json_cache", Context.MODE_PRIVATE);
    }

    /**
     * The value kept under the key, or null when there is none.
     */
    public static <T> T get(String key, TypeReference<T> type) {
        String json = prefs().getString(key, null);
        try {
            return json == null ? null : MAPPER.readValue(json, type);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Keeps the value under the key; null removes it.
     */
    public static void put(String key, Object value) {
        try {
            prefs().edit().putString(key, value == null ? null : MAPPER.writeValueAsString(value)).apply();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
