/*
 * Shows a paged, pull-to-refresh list of lotteries, fetched from one of two presenters chosen by
 * the "isShop" argument. initData wires up the list, the load-more listener, the adapter and both
 * presenters, then calls loadData(false) to request page 1. The chosen presenter answers through
 * onLoadStart, onSuccess or onError, and onLoadEnd, each tagged with the string it was built with.
 * page, isMore and lotteries are shared between the request side and these callbacks, so each
 * reply is read against the mode of the last request.
 */
package com.gallebex.xz.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gallebex.xz.R;
import com.gallebex.xz.adapter.LotteryAdapter;
import com.gallebex.xz.common.base.BaseFragment;
import com.gallebex.xz.config.AppConfig;
import com.gallebex.xz.bean.Lottery;
import com.gallebex.xz.presenter.ShopLotteryPresenter;
import com.gallebex.xz.presenter.UserJoinLotteryPresenter;
import com.gallebex.xz.rxbus.EventThread;
import com.gallebex.xz.rxbus.RxBus;
import com.gallebex.xz.rxbus.RxSubscribe;
import com.gallebex.xz.ui.activity.JoinPeopleActivity;
import com.gallebex.xz.ui.activity.LotteryDetailActivity;
import com.gallebex.xz.ui.activity.PublishLotteryActivity;
import com.gallebex.xz.ui.widget.LoadMoreListener;
import com.gallebex.xz.ui.widget.PublicSwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyLotteryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    PublicSwipeRecyclerView recyclerView;
    List<Lottery> lotteries = new ArrayList<>();
    LotteryAdapter adapter;

    /**
     * Next page to request; it starts at 1 and goes back to 1 on every refresh.
     */
    int page = 1;
    LoadMoreListener loadMoreListener;
    /**
     * Whether the last request was a load-more; the callbacks use it to choose between appending
     * and replacing, and between a toast and the empty view.
     */
    boolean isMore = false;
    boolean showHead, showFoot;
    ShopLotteryPresenter shopPresenter;
    /**
     * Each presenter gets one of these tags, and onSuccess and onError compare against them to
     * tell which presenter answered.
     */
    String lotteryTag = "getLotteryTag";
    UserJoinLotteryPresenter userPresenter;
    String userJoinLotteryTag = "GetUserJoinLotteryListPresenter";

    /**
     * Set once in initData from the arguments; it picks the presenter, the item click target and
     * the empty-view image.
     */
    boolean isShop = false;
    String type;

    private void loadData(boolean isLoadMore){
        this.isMore = isLoadMore;
        // Example: from page 1, two load-mores request pages 2 and 3. A refresh sets page back to
        // 1 and turns load-more back on, undoing a disable made in onError after a failed
        // load-more.
        if (isMore)
            page++;
        else {
            page = 1;
            loadMoreListener.setLoadMoreEnabled(true);
        }
        // 商家加载发布的抽奖，用户加载参与的抽奖，每页10条
        if (isShop)
            shopPresenter.getLotteryList(page, AppConfig.PAGE_SIZE, type);
        else userPresenter.getLotteryList(page, AppConfig.PAGE_SIZE, type);
    }

    /**
     * Hides any empty view shown earlier so the list is visible again, then passes the whole
     * accumulated list and the append flag to the adapter.
     */
    private void showData(List<Lottery> list, boolean isLoadMore, boolean showHead, boolean showFoot) {
        recyclerView.setEmptyViewVisibility(View.GONE);
        recyclerView.setRefreshLayoutVisibility(View.VISIBLE);
        adapter.setLotteryList(list, isLoadMore, showHead, showFoot, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.public_custom_swipe_recyclerview;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onItemChildClick(View view, Object item) {
        // The three counter columns all open the same people screen for the lottery id, told apart
        // only by the type extra 1, 2 or 0.
        int viewId = view.getId();
        if (viewId == R.id.public_empty_view) {
            loadData(false);
        } else if (viewId == R.id.lottery_rl){
            Lottery lottery = (Lottery) item;
            if (isShop){
                Intent intent = new Intent(getActivity(), PublishLotteryActivity.class);
                intent.putExtra("lid", lottery.getId());
                intent.putExtra("isEdit", true);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), LotteryDetailActivity.class);
                intent.putExtra("lid", lottery.getId());
                startActivity(intent);
            }
        } else if (viewId == R.id.lottery_see_num || viewId == R.id.lottery_see_num_title){//浏览量
            Lottery lottery = (Lottery) item;
            Intent intent = new Intent(getActivity(), JoinPeopleActivity.class);
            intent.putExtra("lid", lottery.getId());
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if (viewId == R.id.lottery_share_num || viewId == R.id.lottery_share_num_title){//点击分享
            Lottery lottery = (Lottery) item;
            Intent intent = new Intent(getActivity(), JoinPeopleActivity.class);
            intent.putExtra("lid", lottery.getId());
            intent.putExtra("type", 2);
            startActivity(intent);
        } else if (viewId == R.id.lottery_people_num || viewId == R.id.lottery_people_num_title){//点击人数
            Lottery lottery = (Lottery) item;
            Intent intent = new Intent(getActivity(), JoinPeopleActivity.class);
            intent.putExtra("lid", lottery.getId());
            intent.putExtra("type", 0);
            startActivity(intent);
        }
    }

    @Override
    public void onLoadEnd(String s) {
        recyclerView.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        loadData(false);
    }

    @Override
    public void onLoadStart(String s) {
        recyclerView.setRefreshing(true);
    }

    @Override
    public void onError(String tag, String errorCode, String msg) {
        // Callbacks can arrive after the fragment is detached; this check stops UI work and
        // getString calls in that state.
        if (!isAdded())
            return;
        if (TextUtils.equals(lotteryTag, tag)){
            // A failed first page leaves nothing to show, so the empty view appears; a failed
            // later page keeps the list and stops further load-more attempts.
            if (!isMore)
                showEmptyView(tag);
            else {
                loadMoreListener.setLoadMoreEnabled(false);
                showToast(msg);
            }
        } else if (TextUtils.equals(userJoinLotteryTag, tag)){
            if (!isMore)
                showEmptyView(tag);
            else {
                loadMoreListener.setLoadMoreEnabled(false);
                showToast(msg);
            }
        } else showToast(msg);
    }

    @Override
    public void onSuccess(String tag, Object object) {
        if (!isAdded())
            return;
        if (TextUtils.equals(lotteryTag, tag)){
            List<Lottery> list = (List<Lottery>) object;
            // An empty later page rolls page back so the next load-more asks for the same page
            // again; for example, an empty page 3 sets page back to 2.
            if (list == null || list.isEmpty()){// 空数据
                if (!isMore) {
                    showEmptyView(tag);
                    return;
                } else page--;
            }
            // The footer shows only on a load-more page shorter than AppConfig.PAGE_SIZE, marking
            // the end of the list; a short first page shows no footer.
            showFoot = list != null && list.size() < AppConfig.PAGE_SIZE && isMore;
            // A load-more appends to the current list, while a refresh replaces the field with the
            // list the presenter returned.
            if (isMore)
                lotteries.addAll(list);
            else
                lotteries = list;
            showData(lotteries, isMore, showHead, showFoot);
        } else if (TextUtils.equals(userJoinLotteryTag, tag)) {
            List<Lottery> list = (List<Lottery>) object;
            if (list == null || list.isEmpty()){// 空数据
                if (!isMore) {
                    showEmptyView(tag);
                    return;
                } else page--;
            }
            showFoot = list != null && list.size() < AppConfig.PAGE_SIZE && isMore;
            if (isMore)
                lotteries.addAll(list);
            else
                lotteries = list;
            showData(lotteries, isMore, showHead, showFoot);
        }
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // getArguments must not be null here; "type" is passed unchanged to whichever presenter
        // loads.
        isShop = bundle.getBoolean("isShop", false);
        type = bundle.getString("type");
        recyclerView.setOnRefreshListener(this);
        // Must exist before the first loadData, which calls setLoadMoreEnabled on it.
        loadMoreListener = new LoadMoreListener(true) {
            @Override
            public void onLoadMore() {
                loadData(true);
            }
        };
        recyclerView.addLoadMoreListener(loadMoreListener);
        adapter = new LotteryAdapter(getActivity(), this, isShop);
        recyclerView.setRecyclerViewAdapter(adapter);
        // Both presenters are created whatever isShop is, but loadData calls only one; their tags
        // must match the fields checked in the callbacks.
        shopPresenter = new ShopLotteryPresenter(lotteryTag, this);
        userPresenter = new UserJoinLotteryPresenter(userJoinLotteryTag, this);
        loadData(false);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroy; recyclerView must be set here before initData
        // uses it.
        RxBus.getDefault().register(this);
        recyclerView = view.findViewById(R.id.public_swipe_recyclerview);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    /**
     * The event payload is ignored; any event with this code reloads from page 1.
     */
    @RxSubscribe(code = 217, observeOnThread = EventThread.MAIN)
    public void refreshList(String type){
        onRefresh();
    }

    public void showEmptyView(String tag){
        if (isShop) {
            recyclerView.showEmptyView(R.mipmap.no_my_lottery_shop, getString(R.string.no_data));
        } else
            recyclerView.showEmptyView(R.mipmap.no_my_lottery_user, getString(R.string.no_my_lottery_data_use));
        // Makes this fragment the click handler, so tapping the empty view reaches
        // onItemChildClick and retries page 1.
        recyclerView.setEmptyViewOnClcik(this);
    }

}
