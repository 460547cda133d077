package com.gallebex.xz.app;

import android.app.Application;
import android.content.Context;

import com.gallebex.xz.bean.PayBean;
import com.gallebex.xz.bean.UserInfo;
import com.gallebex.xz.data.cache.UserInfoCache;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the app context, the signed-in user and the order being paid.
 */
public class AMTApplication extends Application {

    private static AMTApplication instance;
    private static UserInfo userInfo;
    private static final List<PayBean> payList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        userInfo = null;
    }

    public static AMTApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * The signed-in user, restored from the cache when the process was restarted; may be null.
     */
    public static UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = UserInfoCache.getInstance().getUserInfo();
        }
        return userInfo;
    }

    /**
     * Like getUserInfo, but never null: an empty user when nobody is signed in.
     */
    public static UserInfo getLoginUser() {
        UserInfo user = getUserInfo();
        return user != null ? user : new UserInfo();
    }

    public static void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    public static List<PayBean> getPayList() {
        return payList;
    }
}
