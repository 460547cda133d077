/*
 * Builds its whole view tree in code: a SwipeRefreshLayout holding a RecyclerView with a vertical
 * LinearLayoutManager, and a centred TextView drawn above it as the empty view. Most public
 * methods pass straight through to the list or the refresh layout, several of them under more than
 * one name. It also keeps the last LoadMoreListener added, so that isLoadingMore and finishLoad
 * can read and clear that listener's loading state. setEmptyView hides the refresh layout, and
 * within this class only setRefreshLayoutVisibility brings it back.
 */
package com.gallebex.xz.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gallebex.xz.R;
import com.gallebex.xz.listener.OnItemClickListener;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.DensityUtils;

/**
 * A pull-to-refresh vertical list with an empty view (public_empty_view: an icon over a text)
 * that replaces it when there is nothing to show.
 */
public class PublicSwipeRecyclerView extends FrameLayout {

    /**
     * Package-visible so that subclasses in this package can reach the refresh layout directly,
     * for example to disable it.
     */
    final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final TextView emptyView;
    /**
     * The last LoadMoreListener passed to addOnScrollListener, or null; other scroll listeners
     * leave it unchanged, and only one is tracked even when several are added.
     */
    private LoadMoreListener loadMoreListener;

    public PublicSwipeRecyclerView(Context context) {
        this(context, null);
    }

    public PublicSwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        // Set here so the list can lay out as soon as an adapter is given.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView = new TextView(context);
        // The id lets the empty view be found with findViewById from a parent.
        emptyView.setId(R.id.public_empty_view);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setCompoundDrawablePadding(DensityUtils.dp2px(12));
        emptyView.setTextColor(ContextCompat.getColor(context, R.color.color_959595));
        emptyView.setVisibility(GONE);
        // Added after the refresh layout, so it is drawn above it, centred in the frame.
        addView(emptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerViewAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setOnRefreshListener(listener);
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    public boolean isRefreshing() {
        return refreshLayout.isRefreshing();
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    public void stopRefresh() {
        setRefreshing(false);
    }

    /**
     * Every listener goes to the list; a LoadMoreListener is also remembered, replacing any
     * earlier one, for isLoadingMore and finishLoad.
     */
    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
        if (listener instanceof LoadMoreListener) {
            loadMoreListener = (LoadMoreListener) listener;
        }
    }

    public void addLoadMoreListener(LoadMoreListener listener) {
        addOnScrollListener(listener);
    }

    public void addOnLoadMoreListener(LoadMoreListener listener) {
        addOnScrollListener(listener);
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        addOnScrollListener(listener);
    }

    /**
     * Whether a load-more asked for by the list's LoadMoreListener has not finished yet.
     */
    public boolean isLoadingMore() {
        // False when no LoadMoreListener has been added.
        return loadMoreListener != null && loadMoreListener.isLoading();
    }

    /**
     * Ends both kinds of loading: the refresh spinner stops and the load-more listener may fire
     * again at the end of the list, even at the same item count. Example: if a page asked for at
     * 20 items fails, the next downward scroll to item 19 asks again.
     */
    public void finishLoad() {
        setRefreshing(false);
        if (loadMoreListener != null) {
            loadMoreListener.finish();
        }
    }

    /**
     * Shows the empty view with the icon (0 for none) and text, in place of the list.
     */
    public void setEmptyView(int iconRes, String text) {
        emptyView.setText(text);
        // The icon sits above the text as the top drawable; 0 means no drawable, and a later call
        // replaces both icon and text.
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        emptyView.setVisibility(VISIBLE);
        // The list is hidden, not removed; it stays GONE until setRefreshLayoutVisibility makes it
        // visible again.
        refreshLayout.setVisibility(GONE);
    }

    public void showEmptyView(int iconRes, String text) {
        setEmptyView(iconRes, text);
    }

    public void setEmptyViewVisibility(int visibility) {
        emptyView.setVisibility(visibility);
    }

    public void setRefreshLayoutVisibility(int visibility) {
        refreshLayout.setVisibility(visibility);
    }

    /**
     * A tap on the empty view goes to the listener's onItemClick with the empty view.
     */
    public void setEmptyViewOnClcik(OnItemClickListener listener) {
        // Taps within 500 ms of the last accepted one are dropped, and the listener gets null as
        // its data.
        ClickUtils.bindClick(emptyView, listener);
    }
}
