/*
 * Each bind call installs a new OnClickListener that forwards the tap and a fixed data object to
 * onItemClick, but ignores a tap that comes less than an interval after the last accepted one: 500
 * ms normally, 1000 ms for bindThrottleClick. Each listener keeps its own time, so throttling is
 * per binding, and binding again replaces the view's earlier listener.
 */
package com.gallebex.xz.util;

import android.os.SystemClock;
import android.view.View;

import com.gallebex.xz.listener.OnItemClickListener;

/**
 * Binds views to an OnItemClickListener, dropping repeat taps that come too fast.
 */
public class ClickUtils {

    private static final long INTERVAL = 500L;
    private static final long THROTTLE_INTERVAL = 1000L;

    public static void bindClick(View view, OnItemClickListener listener) {
        bindClick(view, listener, null);
    }

    public static void bindClick(View view, OnItemClickListener listener, Object data) {
        bind(view, listener, data, INTERVAL);
    }

    public static void setOnClick(View view, OnItemClickListener listener) {
        bindClick(view, listener, null);
    }

    public static void setOnClick(View view, OnItemClickListener listener, Object data) {
        bindClick(view, listener, data);
    }

    public static void setClickListener(View view, OnItemClickListener listener) {
        bindClick(view, listener, null);
    }

    public static void bindImageClick(View view, OnItemClickListener listener) {
        bindClick(view, listener, null);
    }

    public static void bindThrottleClick(View view, OnItemClickListener listener) {
        bind(view, listener, null, THROTTLE_INTERVAL);
    }

    private static void bind(View view, OnItemClickListener listener, Object data, long interval) {
        view.setOnClickListener(new View.OnClickListener() {
            // Time of the last accepted tap; 0 until the first, so the first tap always passes.
            long last;

            @Override
            public void onClick(View v) {
                // elapsedRealtime is not moved by wall-clock changes.
                long now = SystemClock.elapsedRealtime();
                // Dropped taps do not reset the time. Example: taps at 1000, 1300 and 1600 ms with
                // a 500 ms interval: the second is dropped, and the third passes because 600 is
                // not below 500.
                if (last != 0 && now - last < interval) {
                    return;
                }
                last = now;
                listener.onItemClick(v, data);
            }
        });
    }
}
