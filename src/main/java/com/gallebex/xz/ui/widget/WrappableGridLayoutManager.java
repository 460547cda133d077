package com.gallebex.xz.ui.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid whose number of rows (or columns, when vertical) is as many cells of the given size in
 * pixels as fit across the list, at least one.
 */
public class WrappableGridLayoutManager extends GridLayoutManager {

    private final int cellSize;

    public WrappableGridLayoutManager(Context context, int cellSize, int orientation, boolean reverseLayout) {
        super(context, 1, orientation, reverseLayout);
        this.cellSize = Math.max(1, cellSize);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int across = getOrientation() == HORIZONTAL ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
        setSpanCount(Math.max(1, across / cellSize));
        super.onLayoutChildren(recycler, state);
    }
}
