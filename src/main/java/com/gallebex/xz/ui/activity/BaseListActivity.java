/*
 * onCreate inflates the layout, runs initView, setupViews and bindListeners in that order, then
 * runs onRefresh for page 1. Responses come back through RequestCallback. page and loadMore are
 * the shared state that tells each response whether it answers a refresh or a load-more, which
 * decides whether an error rolls the page back or shows the empty view, and whether rows replace
 * or extend list.
 */
package com.gallebex.xz.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gallebex.xz.R;
import com.gallebex.xz.listener.OnItemClickListener;
import com.gallebex.xz.ui.rxlifecycle2.RxAppCompatActivity;
import com.gallebex.xz.ui.widget.LoadMoreListener;
import com.gallebex.xz.ui.widget.PublicSwipeRecyclerView;
import com.gallebex.xz.ui.widget.PublicTitle;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.ToastUtil;
import com.gallebex.xz.view.callback.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled screen with one paged list, ten rows a page: pull to refresh loads page 1, scrolling to
 * the end loads the next. The subclass requests a page in loadPage and shows the rows so far in
 * renderList or onDataLoaded; its adapter reports row taps through getItemClickListener.
 */
public abstract class BaseListActivity<T> extends RxAppCompatActivity implements RequestCallback,
        SwipeRefreshLayout.OnRefreshListener {

    private static final int PAGE_SIZE = 10;

    protected PublicTitle titleBar;
    protected PublicTitle titleView;
    protected PublicSwipeRecyclerView recyclerView;
    protected RecyclerView.Adapter adapter;
    /**
     * Holds the rows shown so far; a first-page success replaces it with a new list, and later
     * pages append to it.
     */
    protected List<T> list = new ArrayList<>();
    /**
     * The one-based page of the newest request; it goes up before a load-more and comes back down
     * when that page fails or returns empty.
     */
    private int page = 1;
    /**
     * True while the latest request is a load-more.
     */
    private boolean loadMore;
    private LoadMoreListener loadMoreListener;

    private final OnItemClickListener clickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, Object data) {
            // One listener serves the title's back icon, the empty view's tap-to-retry and the
            // subclass's rows, told apart by view id.
            if (view.getId() == R.id.public_title_left) {
                finish();
            } else if (view.getId() == R.id.public_empty_view) {
                onRefresh();
            } else {
                BaseListActivity.this.onItemClick(view, data);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_list);
        titleBar = titleView = findViewById(R.id.public_title_fl);
        recyclerView = findViewById(R.id.public_swipe_recyclerview);
        // initView runs first so the subclass's presenter exists before onRefresh calls loadPage.
        initView();
        setupViews();
        bindListeners();
        onRefresh();
    }

    protected int getTitleType() {
        return 0;
    }

    protected int getHeaderMode() {
        return 0;
    }

    void initView() {
    }

    void setupViews() {
    }

    abstract void loadPage(int page);

    abstract void onItemClick(View view, Object data);

    void renderList(List<T> list, boolean loadMore, boolean showHead, boolean showFoot) {
    }

    void onDataLoaded(List<T> list, boolean loadMore, boolean showHead, boolean showFoot) {
    }

    public OnItemClickListener getItemClickListener() {
        return clickListener;
    }

    public void bindListeners() {
        ClickUtils.bindClick(titleBar.getLeftIv(), clickListener);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setEmptyViewOnClcik(clickListener);
        loadMoreListener = new LoadMoreListener(true) {
            @Override
            public void onLoadMore() {
                // A load-more is skipped while a refresh is running, so it does not start on top
                // of page 1.
                if (!recyclerView.isRefreshing()) {
                    loadMore = true;
                    loadPage(++page);
                }
            }
        };
        recyclerView.addLoadMoreListener(loadMoreListener);
    }

    @Override
    public void onRefresh() {
        loadMore = false;
        page = 1;
        if (loadMoreListener != null) {
            loadMoreListener.setCanLoadMore(true);
        }
        loadPage(page);
    }

    @Override
    public void onRequestStart(String tag) {
        // The spinner shows for a refresh only; a load-more leaves it off.
        recyclerView.setRefreshing(!loadMore);
    }

    @Override
    public void onRequestFinish(String tag) {
        recyclerView.finishRefresh();
        recyclerView.finishLoad();
    }

    @Override
    public void onRequestError(String tag, String code, String msg) {
        if (loadMore) {
            // Undoes the increment from onLoadMore: if page 3 fails, page drops back to 2 and the
            // next scroll asks for 3 again.
            page--;
            ToastUtil.show(msg);
        } else {
            recyclerView.setEmptyView(R.mipmap.wudingdan, msg);
        }
    }

    /**
     * An empty first page shows the empty view; an empty later page is undone. The footer shows
     * once a later page comes back short.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onRequestSuccess(String tag, Object data) {
        List<T> rows = (List<T>) data;
        if (!loadMore) {
            list = new ArrayList<>();
            // An empty first page clears list but skips renderList, so the adapter is not updated.
            if (rows.isEmpty()) {
                recyclerView.setEmptyView(R.mipmap.wudingdan, getString(R.string.no_data));
                return;
            }
        } else if (rows.isEmpty()) {
            // The render path still runs with no rows added; stepping back lets the next scroll
            // ask for the same page again.
            page--;
        }
        list.addAll(rows);
        // For example, if page 2 returns 7 rows, 7 < 10 makes showFoot true; a first page never
        // shows the footer because loadMore is false.
        boolean showFoot = loadMore && rows.size() < PAGE_SIZE;
        recyclerView.setEmptyViewVisibility(View.GONE);
        recyclerView.setRefreshLayoutVisibility(View.VISIBLE);
        renderList(list, loadMore, false, showFoot);
        onDataLoaded(list, loadMore, false, showFoot);
    }
}
