/*
 * Records through SpUtil whether the first-run guide was shown. getLaunchInfo wraps the stored
 * tag, or 0 when nothing was ever stored, in a new LaunchInfo each call. updateLaunchInfo stores
 * 1, so every later read reports the guide as seen.
 */
package com.gallebex.xz.c.p;

import com.gallebex.xz.util.SpUtil;

/**
 * Remembers whether the first-run guide was shown.
 */
public class StartupManager {

    private static final StartupManager INSTANCE = new StartupManager();
    private static final String KEY = "KEY_LAUNCH_TAG";

    public static StartupManager getInstance() {
        return INSTANCE;
    }

    public LaunchInfo getLaunchInfo() {
        return new LaunchInfo((int) SpUtil.get(KEY, 0));
    }

    public void updateLaunchInfo() {
        SpUtil.put(KEY, 1);
    }

    /**
     * Tag 0 until the guide has been shown.
     */
    public static class LaunchInfo {

        private final int tag;

        LaunchInfo(int tag) {
            this.tag = tag;
        }

        public int getTag() {
            return tag;
        }
    }
}
