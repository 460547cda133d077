/*
 * Lays its children out in one row: child 0 takes the layout's full width, and the rest follow
 * past its right edge at their own widths and the content's height. Swiping scrolls the whole
 * layout horizontally with scrollTo, between 0 and the sum of the menu widths.
 * onInterceptTouchEvent records where each gesture starts and decides when it becomes a drag;
 * onTouchEvent then follows the finger and, on release, snaps fully open or shut. No drag starts
 * while locked or while swipe is disabled.
 */
package com.gallebex.xz.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row whose first child fills the row and whose other children are a menu hidden on its
 * right; a drag to the left opens the menu, and it snaps open or shut when let go.
 */
public class SwipeMenuLayout extends ViewGroup {

    private final int touchSlop;
    private boolean locked;
    private boolean swipeEnable = true;
    private float downX;
    /**
     * Scroll offset at ACTION_DOWN, so a drag on an already open menu continues from open rather
     * than from 0.
     */
    private int downScroll;
    private boolean dragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuLayout setLocked(boolean locked) {
        this.locked = locked;
        return this;
    }

    public SwipeMenuLayout setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        return this;
    }

    /**
     * Total measured width of children 1 onward; 0 when there is only the content, which keeps the
     * row from scrolling at all.
     */
    private int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildAt(0);
        // Expects at least one child. The content is measured first because its height becomes the
        // row height and the exact height of each menu child.
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        int menuHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            // Menu children choose their own width (UNSPECIFIED) but get exactly the content's
            // height.
            measureChild(getChildAt(i), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), menuHeight);
        }
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The content is stretched to the layout's own width, so the menu items start
            // off-screen to the right until scrolled in.
            int width = i == 0 ? r - l : child.getMeasuredWidth();
            child.layout(left, 0, left + width, b - t);
            left += width;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downScroll = getScrollX();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && swipeEnable && !locked
                && Math.abs(event.getX() - downX) > touchSlop) {
            dragging = true;
            // Once dragging, the parent is asked not to take the rest of the gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            // Not dragging yet: runs the same check as interception, and claims ACTION_DOWN so
            // that later moves come here when no child took the touch.
            return onInterceptTouchEvent(event) || event.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        // The offset follows the finger from the down scroll, clamped to 0..menuWidth. Example:
        // with a 200 px menu, down at x 300 with scroll 0 and the finger now at 180 gives 120.
        int scroll = Math.max(0, Math.min(menuWidth(), downScroll + (int) (downX - event.getX())));
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // On release, more than half open snaps open, otherwise shut: with a 200 px menu, 120
            // opens to 200 and 100 closes to 0.
            scroll = scroll > menuWidth() / 2 ? menuWidth() : 0;
            dragging = false;
        }
        scrollTo(scroll, 0);
        return true;
    }
}
