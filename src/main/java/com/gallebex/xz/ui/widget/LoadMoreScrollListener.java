package com.gallebex.xz.ui.widget;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll hooks of a paged list: onLoadMore (by default onLoadNextPage) at the last item while
 * enabled, onLoadFinish when the end is reached with loading disabled, onScrollUp and
 * onScrollIdle.
 */
public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    private boolean enabled;
    private int loadingAtCount = -1;

    public LoadMoreScrollListener(boolean enabled) {
        this.enabled = enabled;
    }

    public void onLoadMore() {
        onLoadNextPage();
    }

    public void onLoadNextPage() {
    }

    public void onLoadFinish() {
    }

    public void onScrollUp() {
    }

    public void onScrollIdle() {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            onScrollIdle();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (dy < 0) {
            onScrollUp();
        }
        if (dy <= 0 || manager == null) {
            return;
        }
        int count = manager.getItemCount();
        if (count > 0 && LoadMoreListener.lastVisible(manager) >= count - 1 && count != loadingAtCount) {
            loadingAtCount = count;
            if (enabled) {
                onLoadMore();
            } else {
                onLoadFinish();
            }
        }
    }

    /**
     * Enables or disables loading more; either way the next end of the list counts again.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        this.enabled = enabled;
        loadingAtCount = -1;
    }

    public void setCanLoadMore(boolean enabled) {
        setLoadMoreEnabled(enabled);
    }

    public void setLoadEnabled(boolean enabled) {
        setLoadMoreEnabled(enabled);
    }
}
