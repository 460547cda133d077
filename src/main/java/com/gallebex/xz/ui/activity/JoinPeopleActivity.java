/*
 * Shows a paged list of users for one lottery, using the "type" extra to choose which presenter to
 * ask: participants (0), viewers (1) or sharers (2). loadData sets the page and the isLoadMore
 * flag, and the matching presenter fetches one page. onRequestSuccess then either replaces or
 * extends dataList before handing it to the adapter. Pull-to-refresh and a tap on the empty view
 * reload from page 1, while the scroll listener asks for the next page.
 */
package com.gallebex.xz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gallebex.xz.R;
import com.gallebex.xz.bean.LotteryPeople;
import com.gallebex.xz.presenter.BrowseUserListPresenter;
import com.gallebex.xz.presenter.JoinUserListPresenter;
import com.gallebex.xz.presenter.ShareUserListPresenter;
import com.gallebex.xz.adapter.LotteryPeopleAdapter2;
import com.gallebex.xz.base.activity.BaseActivity2;
import com.gallebex.xz.config.AppConfig;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.rxbus.RxBus;
import com.gallebex.xz.ui.widget.LoadMoreListener;
import com.gallebex.xz.ui.widget.PublicSwipeRecyclerView;
import com.gallebex.xz.ui.widget.PublicTitle;

import java.util.ArrayList;
import java.util.List;

public class JoinPeopleActivity extends BaseActivity2 implements SwipeRefreshLayout.OnRefreshListener {
    PublicTitle titleView;
    PublicSwipeRecyclerView recyclerView;
    LotteryPeopleAdapter2 adapter;
    List<LotteryPeople> dataList = new ArrayList<>();
    //页码
    int page = 1;
    //是否加载更多
    boolean isLoadMore = false;
    //加载更多组件
    LoadMoreListener loadMoreListener;
    //是否有头部
    boolean showHead;
    //是否有尾部
    boolean showFoot;
    //0参与人数
    //1浏览次数
    //2转发次数
    int type = 0;
    String lotteryId = "";
    JoinUserListPresenter joinPresenter;
    BrowseUserListPresenter browsePresenter;
    ShareUserListPresenter sharePresenter;
    String joinTag = "GetLotteryJoinUserListPresenter";
    String browseTag = "GetLotteryBrowseUserListPresenter";
    String shareTag = "GetLotteryShareUserListPresenter";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_join_people;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    public void onItemClick(View view, Object object) {
        switch (view.getId()) {
            case R.id.public_empty_view:
                loadData(false);
                break;
            case R.id.public_title_left:
                finish();
                break;

        }
    }

    @Override
    public void onRequestEnd(String operId) {
        recyclerView.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        loadData(false);
    }

    @Override
    public void onRequestStart(String operId) {
        recyclerView.setRefreshing(true);
    }

    @Override
    public void onRequestError(String operId, String errorId, String message) {
        // An error on the first page shows the empty view; an error while loading more turns
        // further load-more off and shows the message instead.
        if (!isFinishing()) {
            if (!isLoadMore) {
                showEmpty(operId);
            } else {
                loadMoreListener.setLoadMoreEnable(false);
                showToast(message);
            }
        }
    }

    @Override
    public void onRequestSuccess(String operId, Object data) {

        if (!isFinishing()) {
            List<LotteryPeople> lotteryPeopleList = (List<LotteryPeople>) data;
            if (lotteryPeopleList == null || lotteryPeopleList.isEmpty()) {
                if (!isLoadMore) {
                    showEmpty(operId);
                    return;
                } else {
                    // An empty load-more rolls the page back, so the next attempt asks for the
                    // same page again. For example, with page 3 loaded, load-more asks for 4, gets
                    // nothing, and page returns to 3.
                    page = page - 1;
                }
            }
            // showFoot is true only for a load-more reply that is non-null and shorter than
            // PAGE_SIZE, which marks the end of the list; if PAGE_SIZE were 10, a load-more
            // returning 4 items shows the footer and one returning 10 does not.
            showFoot = lotteryPeopleList == null || lotteryPeopleList.size() >= AppConfig.PAGE_SIZE || !isLoadMore ? false : true;
            if (isLoadMore) {
                dataList.addAll(lotteryPeopleList);
            } else {
                // A fresh load makes dataList the returned list itself rather than a copy, so
                // later load-mores append to that list.
                dataList = lotteryPeopleList;
            }
            showList(dataList, isLoadMore, showHead, showFoot);
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        //类型
        type = intent.getIntExtra("type", 0);
        if (type == 0) {
            titleView.setTitleTv("参加人数");
        } else if (type == 1) {
            titleView.setTitleTv("浏览次数");
        } else if (type == 2) {
            titleView.setTitleTv("转发次数");
        }
        //抽奖id
        lotteryId = intent.getStringExtra("lid");
        recyclerView.setOnRefreshListener(this);
        // The listener is built enabled; loadData(false) turns it back on for each reload after an
        // error has turned it off.
        loadMoreListener = new LoadMoreListener(true) {
            @Override
            public void onLoadMore() {
                JoinPeopleActivity.this.loadData(true);
            }
        };
        recyclerView.addOnLoadMoreListener(loadMoreListener);

        adapter = new LotteryPeopleAdapter2(this, this, type);
        recyclerView.setRecyclerViewAdapter(adapter);
        joinPresenter = new JoinUserListPresenter(joinTag, this);
        browsePresenter = new BrowseUserListPresenter(browseTag, this);
        sharePresenter = new ShareUserListPresenter(shareTag, this);
        // The three presenters must exist before this first call, because loadData uses them
        // directly.
        loadData(false);
    }

    //请求列表
    private void loadData(boolean isMore) {
        // isLoadMore is set before each request and read by the success and error callbacks, so
        // each reply is handled according to the latest request.
        isLoadMore = isMore;
        if (isMore) {
            page = page + 1;
        } else {
            page = 1;
            loadMoreListener.setLoadMoreEnable(true);
        }
        // 0参与 1浏览 2转发
        if (type == 0) {
            // A type other than 0, 1 or 2 sends no request and leaves the list as it is.
            joinPresenter.getUserList(page, AppConfig.PAGE_SIZE, lotteryId);
        } else if (type == 1) {
            browsePresenter.getUserList(page, AppConfig.PAGE_SIZE, lotteryId);
        } else if (type == 2) {
            sharePresenter.getUserList(page, AppConfig.PAGE_SIZE, lotteryId);
        }
    }

    private void showList(List<LotteryPeople> items, boolean isLoadMore, boolean isShowHead, boolean isShowFoot) {
        recyclerView.setEmptyViewVisibility(View.GONE);
        recyclerView.setRefreshLayoutVisibility(View.VISIBLE);
        adapter.setList(items, isLoadMore, isShowHead, isShowFoot, 0);
    }

    public void showEmpty(String operId) {
        recyclerView.showEmptyView(R.mipmap.no_join_lottery, getString(R.string.no_data));
        // Taps on the empty view go to onItemClick, where public_empty_view reloads from page 1.
        recyclerView.setEmptyViewOnClcik(this);
    }

    @Override
    public void initListener() {
        ClickUtils.bindClick(titleView.getLeftIv(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        recyclerView = findViewById(R.id.public_swipe_recyclerview);
        titleView = findViewById(R.id.public_title_fl);
    }
}
