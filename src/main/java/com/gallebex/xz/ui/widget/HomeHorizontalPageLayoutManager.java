/*
 * Places items in pages of rows x columns, with page p starting at p x width, and scrolls
 * horizontally. offsetX is clamped to 0..(pages - 1) x width, and there is no snapping to pages.
 * Layout and scrolling both call fill(), which scraps every view, attaches only the cells that
 * overlap the visible width, and recycles what is left in scrap. The scroll offset, range and
 * extent report offsetX, pages x width and width.
 */
package com.gallebex.xz.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lays the items out in pages of rows x columns, filled row by row, with the pages side by side;
 * each cell is a columns-th of the width and a rows-th of the height.
 */
public class HomeHorizontalPageLayoutManager extends RecyclerView.LayoutManager {

    private final int rows;
    private final int columns;
    private int offsetX;

    public HomeHorizontalPageLayoutManager(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
    }

    public int getPageCount() {
        // Ceiling division: 10 items in 2x4 pages give (10 + 7) / 8 = 2 pages.
        return (getItemCount() + rows * columns - 1) / (rows * columns);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Pulls the offset back when items were removed or the width shrank.
        offsetX = Math.min(offsetX, maxOffset());
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamped to the page range. With width 1080 and two pages, the maximum is 1080, so offset
        // 1000 plus dx 200 gives target 1080 and consumes 80; returning less than dx tells
        // RecyclerView the edge was hit.
        int target = Math.max(0, Math.min(maxOffset(), offsetX + dx));
        int consumed = target - offsetX;
        offsetX = target;
        fill(recycler);
        return consumed;
    }

    private int maxOffset() {
        return Math.max(0, (getPageCount() - 1) * getWidth());
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int width = getWidth();
        int cellWidth = width / columns;
        int cellHeight = getHeight() / rows;
        // A width of 0 before measurement lays out nothing.
        for (int i = 0; i < getItemCount() && width > 0; i++) {
            int cell = i % (rows * columns);
            // For 2x4 at width 1080 (cellWidth 270), item 13 is cell 5 on page 1, so left = 1080 +
            // 270 - offsetX, and top from the next line is one cellHeight.
            int left = i / (rows * columns) * width + cell % columns * cellWidth - offsetX;
            // Cells that do not overlap the visible width are skipped.
            if (left + cellWidth <= 0 || left >= width) {
                continue;
            }
            View view = recycler.getViewForPosition(i);
            addView(view);
            view.measure(View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(cellHeight, View.MeasureSpec.EXACTLY));
            int top = cell / columns * cellHeight;
            layoutDecorated(view, left, top, left + cellWidth, top + cellHeight);
        }
        // Copies the scrap list first, because recycleView removes entries from it.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return getPageCount() * getWidth();
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return getWidth();
    }
}
