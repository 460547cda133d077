/*
 * Shows a paged, pull-to-refresh list of income records filtered by the "type" argument. loadData
 * builds the presenter, adapter and load-more listener and then loads page 1; refresh, the empty
 * view and scrolling all call loadIncomes. The presenter's start and end callbacks toggle the
 * spinner, and success and error replace or extend the list or show the empty view.
 */
package com.gallebex.xz.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gallebex.xz.R;
import com.gallebex.xz.bean.Income;
import com.gallebex.xz.common.adapter.IncomeAdapter;
import com.gallebex.xz.config.AppConfig;
import com.gallebex.xz.common.base.BaseFragment;
import com.gallebex.xz.presenter.IncomePresenter;
import com.gallebex.xz.ui.widget.LoadMoreListener;
import com.gallebex.xz.ui.widget.PublicSwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IncomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    PublicSwipeRecyclerView recyclerView;
    IncomeAdapter incomeAdapter;
    LoadMoreListener loadMoreListener;
    boolean showHead;
    boolean showFoot;
    List<Income> incomes = new ArrayList<Income>();
    int page = 1;
    boolean isLoadMore = false;
    /**
     * Set by loadIncomes; when true on a non-load-more call, the page number is kept and the
     * result replaces the list.
     */
    boolean isRefresh = false;
    IncomePresenter incomePresenter;
    String incomeTag = "IncomePresenter";
    String incomeType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_xiuji;
    }

    @Override
    public void loadData() {
        // Needs the "type" argument; it is sent with every page request.
        incomeType = getArguments().getString("type");
        incomePresenter = new IncomePresenter(incomeTag, this);
        recyclerView.setOnRefreshListener(this);
        incomeAdapter = new IncomeAdapter(getActivity(), this);
        recyclerView.setRecyclerViewAdapter(incomeAdapter);
        loadMoreListener = new LoadMoreListener(true) {
            @Override
            public void onLoadMore() {
                // Load-more is skipped while a refresh is running, so one request never overlaps
                // another.
                if (!recyclerView.isRefreshing()) {
                    //执行加载更多
                    loadIncomes(true, false);
                }
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);
        // Loads page 1 right after setup, because loadIncomes uses loadMoreListener and
        // incomePresenter.
        loadIncomes(false, false);
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        recyclerView = rootView.findViewById(R.id.public_swipe_recyclerview);
    }

    @Override
    public void bindClickListeners() {

    }

    @Override
    public void onItemChildClick(View view, Object object) {
        if (view.getId() == R.id.public_empty_view) {
            onRefresh();
        }
    }

    @Override
    public void onRequestEnd(String requestCode) {
        recyclerView.finishRefresh();
    }

    @Override
    public void onRefresh() {
        loadIncomes(false, false);
    }

    @Override
    public void onRequestStart(String requestCode) {
        recyclerView.setRefreshing(true);
    }

    @Override
    public void onRequestError(String requestCode, String code, String error) {
        if (isAdded()) {
            if (TextUtils.equals(requestCode, incomeTag)) {
                if (!isLoadMore) {
                    showEmptyView(requestCode);
                } else {
                    loadMoreListener.setCanLoadMore(false);
                    showToast(error);
                }
            } else {
                showToast(error);
            }
        }
    }

    /**
     * 显示空view
     *
     * @param requestCode
     */
    public void showEmptyView(String requestCode) {
        recyclerView.setEmptyView(R.mipmap.wushouyi, "暂无收益");
        recyclerView.setEmptyViewOnClcik(this);
    }

    @Override
    public void onRequestSuccess(String requestCode, Object data) {
        if (isAdded()) {
            // Every success reply is read as a page of incomes; there is no request-tag check
            // here.
            List<Income> newIncomes = (List<Income>) data;
            if (newIncomes == null || newIncomes.isEmpty()) {
                if (!isLoadMore) {
                    showEmptyView(requestCode);
                    return;
                } else {
                    page--;
                }
            }
            // True only when a load-more page holds fewer than AppConfig.PAGE_SIZE records, e.g. 4
            // of 10, so the footer marks the list's end.
            showFoot = newIncomes != null && newIncomes.size() < AppConfig.PAGE_SIZE
                    && isLoadMore ? true : false;
            // Appends only for a load-more that is not a refresh; any other reply replaces the
            // list.
            if (isLoadMore && !isRefresh) {
                incomes.addAll(newIncomes);
            } else {
                incomes = newIncomes;
            }
            showIncomes(incomes, isLoadMore, showHead, showFoot);
        }
    }

    /**
     * 显示收益列表
     *
     * @param list
     * @param isMore
     * @param show_head
     * @param show_foot
     */
    private void showIncomes(List<Income> list, boolean isMore, boolean
            show_head, boolean show_foot) {
        recyclerView.setEmptyViewVisibility(View.GONE);
        recyclerView.setRefreshLayoutVisibility(View.VISIBLE);
        incomeAdapter.setData(list, isMore, show_head,
                show_foot);
    }

    /**
     * Load-more increments the page. A plain load resets it to 1 and re-enables load-more. A
     * refresh-flagged load keeps the current page.
     */
    private void loadIncomes(boolean ismore, boolean isRefresh) {
        isLoadMore = ismore;
        this.isRefresh = isRefresh;
        if (isLoadMore) {
            page++;
        } else {
            if (!isRefresh) {
                page = 1;
                loadMoreListener.setCanLoadMore(true);
            }
        }
        Map map = new HashMap();
        map.put("page", page + "");
        map.put("size", "10");
        map.put("type", incomeType);
        incomePresenter.getIncomes(map);
    }
}
