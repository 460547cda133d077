/*
 * Holds weak references to registered activities. exitApp finishes each one that is still alive
 * and not already finishing, clears the list, then kills the app's own process.
 */
package com.gallebex.xz.i;

import android.app.Activity;
import android.os.Process;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Closes the app when the privacy terms are declined.
 */
public class PrivacyManager {

    private static final PrivacyManager INSTANCE = new PrivacyManager();

    /**
     * Weak references let a destroyed activity be collected even while it is still in this list.
     */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static PrivacyManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    public void exitApp() {
        for (WeakReference<Activity> reference : activities) {
            Activity activity = reference.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
        Process.killProcess(Process.myPid());
    }
}
