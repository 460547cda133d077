package com.gallebex.xz.rxbus;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Holds the scheduler that MAIN handlers run on; the main thread until config says otherwise.
 */
public class BaseBus {

    private static Scheduler mainScheduler;

    public static void config(Scheduler main, Scheduler other) {
        if (main != null) {
            mainScheduler = main;
        }
    }

    static Scheduler scheduler(EventThread thread) {
        return mainScheduler != null ? mainScheduler : AndroidSchedulers.mainThread();
    }
}
