package com.gallebex.xz.ui.widget;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Calls onLoadMore when the list is scrolled down to its last item, once for each length of the
 * list, while enabled.
 */
public abstract class LoadMoreListener extends RecyclerView.OnScrollListener {

    private boolean enabled;
    private int loadingAtCount = -1;

    public LoadMoreListener(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract void onLoadMore();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!enabled || dy <= 0 || manager == null) {
            return;
        }
        int count = manager.getItemCount();
        if (count > 0 && lastVisible(manager) >= count - 1 && count != loadingAtCount) {
            // Marked loading only after onLoadMore, so a caller asking isLoadingMore() there
            // sees whether an earlier page is still on its way.
            onLoadMore();
            loadingAtCount = count;
        }
    }

    static int lastVisible(RecyclerView.LayoutManager manager) {
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            int last = -1;
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        return manager.getChildCount() == 0 ? -1 : manager.getPosition(manager.getChildAt(manager.getChildCount() - 1));
    }

    boolean isLoading() {
        return loadingAtCount >= 0;
    }

    /**
     * The asked-for page has arrived (or failed): the end of the list may load again.
     */
    void finish() {
        loadingAtCount = -1;
    }

    /**
     * Enables or disables loading more; either way the next end of the list may load again.
     */
    public void reset(boolean enabled) {
        this.enabled = enabled;
        loadingAtCount = -1;
    }

    public void setCanLoadMore(boolean enabled) {
        reset(enabled);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        reset(enabled);
    }

    public void setLoadMoreEnable(boolean enabled) {
        reset(enabled);
    }

    public void setEnabled(boolean enabled) {
        reset(enabled);
    }

    public void setHasMore(boolean hasMore) {
        reset(hasMore);
    }
}
