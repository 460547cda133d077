/*
 * Keeps the pull-to-refresh gesture from taking drags that are mostly sideways, so a child that
 * scrolls horizontally still receives them. Each gesture starts fresh on ACTION_DOWN; once a move
 * has gone further across than both the touch slop and its own vertical distance, the rest of that
 * gesture is never intercepted, even if it later turns vertical.
 */
package com.gallebex.xz.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A SwipeRefreshLayout that leaves sideways drags to its children (banners, pagers).
 */
public class MySwipeRefresh extends SwipeRefreshLayout {

    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean sideways;

    public MySwipeRefresh(Context context) {
        this(context, null);
    }

    public MySwipeRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startX = event.getX();
            startY = event.getY();
            sideways = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(event.getX() - startX);
            // Example: with a slop of 16, a move 20 across and 10 down is sideways, while 20
            // across and 30 down is left to the parent's own check.
            if (sideways || dx > touchSlop && dx > Math.abs(event.getY() - startY)) {
                sideways = true;
                return false;
            }
        }
        return super.onInterceptTouchEvent(event);
    }
}
