/*
 * Shows a paged, pull-to-refresh list of free lotteries under a title bar whose right-hand text
 * opens the user's lottery records. loadData builds the load-more listener, adapter and
 * LotteryPresenter and loads page 1. The presenter's start and end callbacks toggle the spinner.
 * onRequestSuccess and onRequestError replace or append to the list, or show the empty view, using
 * the same page-number rules for refresh and load-more. Taps on a lottery open its detail by id.
 */
package com.gallebex.xz.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gallebex.xz.R;
import com.gallebex.xz.bean.Lottery;
import com.gallebex.xz.adapter.LotteryAdapter;
import com.gallebex.xz.common.base.BaseFragment;
import com.gallebex.xz.config.AppConfig;
import com.gallebex.xz.presenter.LotteryPresenter;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.rxbus.RxBus;
import com.gallebex.xz.ui.activity.LotteryDetailActivity;
import com.gallebex.xz.ui.activity.MyLotteryActivity;
import com.gallebex.xz.ui.widget.LoadMoreListener;
import com.gallebex.xz.ui.widget.PublicSwipeRecyclerView;
import com.gallebex.xz.ui.widget.PublicTitle;

import java.util.ArrayList;
import java.util.List;

public class LotteryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    PublicTitle titleBar;
    PublicSwipeRecyclerView recyclerView;
    LotteryAdapter lotteryAdapter;
    List<Lottery> lotteries = new ArrayList<Lottery>();
    int page = 1;
    boolean isLoadMore = false;
    LoadMoreListener loadMoreListener;
    boolean showHead;
    boolean showFoot;
    LotteryPresenter lotteryPresenter;
    /**
     * Tag that callbacks compare with requestCode to find replies to the lottery list request.
     */
    String lotteryTag = "getLotteryTag";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lottery;
    }

    @Override
    protected void loadData() {
        recyclerView.setOnRefreshListener(this);
        loadMoreListener = new LoadMoreListener(true) {
            @Override
            public void onLoadMore() {
                //执行加载更多
                loadLotteries(true);
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);
        lotteryAdapter = new LotteryAdapter(getActivity(), this, false);
        recyclerView.setRecyclerViewAdapter(lotteryAdapter);
        lotteryPresenter = new LotteryPresenter(lotteryTag, this);
        loadLotteries(false);
    }

    @Override
    protected void bindClickListeners() {
        ClickUtils.setOnClick(titleBar.getRightTv(), this);
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // Registers on RxBus here and unregisters in onDestroy.
        RxBus.getDefault().register(this);
        recyclerView = rootView.findViewById(R.id.public_swipe_recyclerview);
        titleBar = rootView.findViewById(R.id.public_title_fl);
        // Restyles the shared title bar: a 13sp right-hand label, an 18sp bold title and a hidden
        // left icon.
        titleBar.getRightTv().setTextColor(getResources().getColor(R.color.color_2d2c37));
        titleBar.getRightTv().setTextSize(13);
        titleBar.setRightText(0, "抽奖记录");
        titleBar.getTitleTv().setTextSize(18);
        titleBar.getTitleTv().setTextColor(getResources().getColor(R.color.color_222222));
        titleBar.getTitleTv().getPaint().setFakeBoldText(true);
        titleBar.setTitleTv("免费抽奖");
        titleBar.getLeftIv().setVisibility(View.GONE);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onItemChildClick(View view, Object object) {
        int id = view.getId();
        if (id == R.id.public_empty_view) {
            loadLotteries(false);
        } else if (id == R.id.public_title_right) {
            Intent intent = new Intent(getActivity(), MyLotteryActivity.class);
            intent.putExtra("isShop", false);
            startActivity(intent);
        } else if (id == R.id.lottery_rl) {
            Lottery lottery = (Lottery) object;
            Intent intent = new Intent(getActivity(), LotteryDetailActivity.class);
            // Only the lottery's id is passed; the detail screen loads the rest.
            intent.putExtra("lid", lottery.getId());
            startActivity(intent);
        }
    }

    @Override
    public void onRequestEnd(String requestCode) {
        // Stops the spinner once any request ends, whether it worked or failed.
        recyclerView.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        loadLotteries(false);
    }

    @Override
    public void onRequestStart(String requestCode) {
        recyclerView.setRefreshing(true);
    }

    @Override
    public void onRequestError(String requestCode, String code, String error) {
        if (isAdded()) {
            if (TextUtils.equals(lotteryTag, requestCode)) {
                // A failed first page shows the empty view; a failed later page stops further
                // load-more and toasts the error.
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
        recyclerView.setEmptyView(R.mipmap.no_lottery, getString(R.string.no_lottery));
        recyclerView.setEmptyViewOnClcik(this);
    }

    @Override
    public void onRequestSuccess(String requestCode, Object data) {
        if (isAdded()) {
            if (TextUtils.equals(lotteryTag, requestCode)) {
                List<Lottery> newLotteries = (List<Lottery>) data;
                // An empty first page shows the empty view and returns. An empty later page steps
                // page back, e.g. from 3 to 2, so the next scroll asks for 3 again.
                if (newLotteries == null || newLotteries.isEmpty()) {
                    if (!isLoadMore) {
                        showEmptyView(requestCode);
                        return;
                    } else {
                        page--;
                    }
                }
                // The footer shows only when a load-more page holds fewer than AppConfig.PAGE_SIZE
                // lotteries, marking the end of the list.
                showFoot = newLotteries != null && newLotteries.size() < AppConfig.PAGE_SIZE
                        && isLoadMore ? true : false;
                // Load-more appends; a refresh replaces the list with the one returned.
                if (isLoadMore) {
                    lotteries.addAll(newLotteries);
                } else {
                    lotteries = newLotteries;
                }
                showLotteries(lotteries, isLoadMore, showHead, showFoot);
            }
        }
    }

    /**
     * 显示抽奖列表
     *
     * @param lotteryList
     * @param isMore
     * @param isShowHead
     * @param isShowFoot
     */
    private void showLotteries(List<Lottery> lotteryList, boolean isMore, boolean
            isShowHead, boolean isShowFoot) {
        // Hides the empty view and shows the list before handing over data, undoing an earlier
        // empty state.
        recyclerView.setEmptyViewVisibility(View.GONE);
        recyclerView.setRefreshLayoutVisibility(View.VISIBLE);
        lotteryAdapter.setLotteryList(lotteryList, isMore, isShowHead,
                isShowFoot, 0);
    }

    /**
     * A refresh resets to page 1 and re-enables load-more. Load-more adds one, e.g. page 2 becomes
     * 3.
     */
    private void loadLotteries(boolean isMore) {
        isLoadMore = isMore;
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
            loadMoreListener.setCanLoadMore(true);
        }
        // Unlike the other lists, the page size is passed as AppConfig.PAGE_SIZE, the same value
        // the footer check compares against.
        lotteryPresenter.getLotteries(page, AppConfig.PAGE_SIZE);
    }
}
