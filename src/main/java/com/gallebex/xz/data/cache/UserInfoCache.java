package com.gallebex.xz.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.gallebex.xz.app.AMTApplication;
import com.gallebex.xz.bean.UserInfo;

import java.io.IOException;

/**
 * Keeps the signed-in user as JSON in SharedPreferences, so a later launch can sign in again.
 */
public class UserInfoCache {

    private static final UserInfoCache INSTANCE = new UserInfoCache();
    private static final String KEY = "user_info";

    private final ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static UserInfoCache getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AMTApplication.getContext().getSharedPreferences("user_cache", Context.MODE_PRIVATE);
    }

    public UserInfo getUserInfo() {
        String json = prefs().getString(KEY, null);
        if (json == null) {
            return null;
        }
        try {
            return mapper.readValue(json, UserInfo.class);
        } catch (IOException e) {
            return null;
        }
    }

    public void saveUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            clear();
            return;
        }
        try {
            prefs().edit().putString(KEY, mapper.writeValueAsString(userInfo)).apply();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void save(UserInfo userInfo) {
        saveUserInfo(userInfo);
    }

    public void setUserInfo(UserInfo userInfo) {
        saveUserInfo(userInfo);
    }

    public void updateUserInfo(UserInfo userInfo) {
        saveUserInfo(userInfo);
    }

    public void clear() {
        prefs().edit().remove(KEY).apply();
    }
}
