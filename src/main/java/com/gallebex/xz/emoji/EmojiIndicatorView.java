/*
 * Shows one dot per emoji page and highlights the dot of the page in view. initIndicator builds
 * the dots and marks dot 0. It then adds a page listener to each ViewPager among its siblings. It
 * must run after this view has a parent; otherwise no pager is found and the dots never follow the
 * pages.
 */
package com.gallebex.xz.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.gallebex.xz.R;
import com.gallebex.xz.util.DensityUtils;

/**
 * The page dots under the emoji pages; they follow the ViewPager beside them.
 */
public class EmojiIndicatorView extends LinearLayout {

    public EmojiIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(android.view.Gravity.CENTER);
    }

    public void initIndicator(int count) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            // Each dot is 6dp square with 3dp on each side, so neighbouring dots sit 12dp apart
            // from centre to centre.
            LayoutParams params = new LayoutParams(DensityUtils.dp2px(6), DensityUtils.dp2px(6));
            params.leftMargin = params.rightMargin = DensityUtils.dp2px(3);
            addView(dot, params);
        }
        select(0);
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; parent != null && i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof ViewPager) {
                ((ViewPager) parent.getChildAt(i)).addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        select(position);
                    }
                });
            }
        }
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Only the dot at position gets the selected drawable; a position past the last dot
            // leaves every dot unselected.
            getChildAt(i).setBackgroundResource(i == position ? R.drawable.shape_dot_select : R.drawable.shape_dot_unselect);
        }
    }
}
