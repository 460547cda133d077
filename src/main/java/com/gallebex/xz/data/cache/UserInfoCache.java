/*
 * Stores the signed-in user as JSON through JsonCache under a single key. save, setUserInfo and
 * updateUserInfo all call saveUserInfo and so behave the same. clear writes null, which removes
 * the entry, so getUserInfo returns null afterwards.
 */
package com.gallebex.xz.data.cache;

import com.fasterxml.jackson.core.type.TypeReference;
import com.gallebex.xz.bean.UserInfo;

/**
 * Keeps the signed-in user across launches, so a later launch can sign in again.
 */
public class UserInfoCache {

    private static final UserInfoCache INSTANCE = new UserInfoCache();
    private static final String KEY = "user_info";

    public static UserInfoCache getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null when nothing is stored and also when the stored JSON cannot be parsed.
     */
    public UserInfo getUserInfo() {
        return JsonCache.get(KEY, new TypeReference<UserInfo>() {
        });
    }

    public void saveUserInfo(UserInfo userInfo) {
        JsonCache.put(KEY, userInfo);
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
        saveUserInfo(null);
    }
}
