package com.gallebex.xz.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A PublicSwipeRecyclerView without pull-to-refresh.
 */
public class PublicNoSwipeRecyclerView extends PublicSwipeRecyclerView {

    public PublicNoSwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout.setEnabled(false);
    }

    /**
     * The vertical layout is set up already; nothing more to prepare.
     */
    public void init() {
    }

    public void setRecyclerViewVisibility(int visibility) {
        setRefreshLayoutVisibility(visibility);
    }
}
