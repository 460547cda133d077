package com.gallebex.xz.ui.widget.recyclerviewpager;

import androidx.recyclerview.widget.RecyclerView;

import com.gallebex.xz.ui.widget.HomeHorizontalPageLayoutManager;

/**
 * Turns a RecyclerView laid out by a HomeHorizontalPageLayoutManager into a pager: a scroll that
 * comes to rest snaps to the nearest whole page, and a page change is reported.
 */
public class RecyclerViewPager {

    /** The page (0-based) now shown. */
    public interface OnPageChangeListener {
        void onPageSelected(int index);
    }

    private RecyclerView recyclerView;
    private OnPageChangeListener listener;
    private int currentPage;

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                int width = rv.getWidth();
                if (newState != RecyclerView.SCROLL_STATE_IDLE || width == 0) {
                    return;
                }
                int offset = rv.computeHorizontalScrollOffset();
                int page = (offset + width / 2) / width;
                if (offset != page * width) {
                    rv.smoothScrollBy(page * width - offset, 0);
                } else if (page != currentPage) {
                    currentPage = page;
                    if (listener != null) {
                        listener.onPageSelected(page);
                    }
                }
            }
        });
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * To call after a new layout manager is set: paging starts again from the first page.
     */
    public void updateLayoutManager() {
        currentPage = 0;
    }

    public int getPageCount() {
        RecyclerView.LayoutManager manager = recyclerView == null ? null : recyclerView.getLayoutManager();
        return manager instanceof HomeHorizontalPageLayoutManager
                ? ((HomeHorizontalPageLayoutManager) manager).getPageCount() : 1;
    }
}
