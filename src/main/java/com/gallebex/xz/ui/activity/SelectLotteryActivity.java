/*
 * Lets the user pick exactly as many lottery winners as the "num" extra asks for from a paged
 * list, then posts the chosen ids and head images over RxBus and closes. Each choice is kept in a
 * map keyed by person id and marked by a check flag on the person, and the adapter is redrawn
 * after every toggle. People load 100 per page from LotteryPeoplePresenter. Swipe refresh, a tap
 * on the empty view and RxBus event 207 all reload the first page, which also clears the
 * selection. initData relies on the views that initViews looked up.
 */
package com.gallebex.xz.ui.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gallebex.xz.R;
import com.gallebex.xz.bean.LotteryPeople;
import com.gallebex.xz.adapter.LotteryPeopleAdapter;
import com.gallebex.xz.base.activity.BaseActivity2;
import com.gallebex.xz.presenter.LotteryPeoplePresenter;
import com.gallebex.xz.rxbus.EventThread;
import com.gallebex.xz.rxbus.RxBus;
import com.gallebex.xz.rxbus.RxSubscribe;
import com.gallebex.xz.ui.widget.LoadMoreListener;
import com.gallebex.xz.ui.widget.PublicSwipeRecyclerView;
import com.gallebex.xz.ui.widget.PublicTitle;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.ShapeUtils;
import com.gallebex.xz.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 选择中奖人
 *
 */
public class SelectLotteryActivity extends BaseActivity2 implements SwipeRefreshLayout.OnRefreshListener {

    //接口
    LotteryPeoplePresenter lotteryPresenter;

    //变量
    List<LotteryPeople> peopleList = new ArrayList<>();
    int page = 1;
    /**
     * showFoot is true only when a load-more page returned fewer than 10 people.
     */
    boolean showHead, showFoot;
    boolean isLoadingMore = false;
    String lotteryTag = "getLotteryPeopleTag";
    /**
     * Overwritten in initData from the "num" extra, which defaults to 0; with 0, nobody can be
     * selected and the finish button can never succeed.
     */
    int maxCount = 1; //中奖人数
    /**
     * A HashMap keyed by id, so the order of the posted ids follows the map's iteration order, not
     * the order in which people were tapped.
     */
    Map<String, LotteryPeople> selectedPeople = new HashMap<>(); // 选中的中奖人

    //适配器
    LotteryPeopleAdapter lotteryAdapter;

    //控件
    PublicSwipeRecyclerView recyclerView;
    PublicTitle titleBar;
    TextView addLotteryBtn;

    //处理分页的Listener
    LoadMoreListener pagingHelper;

    /**
     * Same paging scheme as elsewhere: a first page resets to page 1 and re-enables load-more,
     * while a load-more call increments page first.
     */
    private void loadPeople(boolean isMore) {
        isLoadingMore = isMore;
        if (isMore) {
            page++;
        } else {
            page = 1;
            pagingHelper.setCanLoadMore(true);
        }
        lotteryPresenter.getLotteryPeople(page, 100); // 加载数据
    }

    /**
     * Hides the empty view, shows the list and hands the whole list to the adapter.
     */
    private void showPeople(List<LotteryPeople> list, boolean isMore, boolean isShowHead, boolean isShowFoot) {
        recyclerView.setEmptyViewVisibility(View.GONE);
        recyclerView.setRefreshLayoutVisibility(View.VISIBLE);
        lotteryAdapter.setList(list);
    }

    /**
     * Registers this activity as the empty view's click handler, so a tap reaches onItemClick and
     * reloads the first page.
     */
    public void showEmpty(String tag) {
        recyclerView.showEmptyView(R.mipmap.no_lottery_people, getString(R.string.no_lottery_people));
        recyclerView.setEmptyViewOnClcik(this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        //注册RxBus
        RxBus.getDefault().register(this);

        recyclerView = findViewById(R.id.public_swipe_recyclerview);
        titleBar = findViewById(R.id.public_title_fl);
        addLotteryBtn = findViewById(R.id.add_lottery);
        titleBar.getRightTv().setText("完成");
        titleBar.getRightTv().setTextSize(12);
        titleBar.getRightTv().setTextColor(getResources().getColor(R.color.color_1565f9));
        titleBar.getTitleTv().setTextSize(18);
        titleBar.getTitleTv().setTextColor(getResources().getColor(R.color.color_2d2c37));
        titleBar.getTitleTv().getPaint().setFakeBoldText(true);
        titleBar.setTitleTv("选择中奖人");
        ShapeUtils.setGradientShape(addLotteryBtn, 0, 0, 50, 0, R.color.color_f40a5c, R.color.color_e13939, R.color.color_ee3838, GradientDrawable.Orientation.LEFT_RIGHT);
    }

    @Override
    public void initData() {

        //获取intent
        Intent intent = getIntent();
        maxCount = intent.getIntExtra("num", 0);

        recyclerView.setOnRefreshListener(this);
        // Built before loadPeople(false) runs, because that call enables load-more on it.
        pagingHelper = new LoadMoreListener(true) {
            @Override
            public void onLoadMore() {
                loadPeople(true);
            }
        };
        recyclerView.addLoadMoreListener(pagingHelper);

        lotteryAdapter = new LotteryPeopleAdapter(this, this);
        recyclerView.setRecyclerViewAdapter(lotteryAdapter);

        lotteryPresenter = new LotteryPeoplePresenter(lotteryTag, this);
        loadPeople(false);
    }

    @Override
    public void setListener() {
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
        ClickUtils.bindClick(titleBar.getRightTv(), this);
        ClickUtils.bindClick(addLotteryBtn, this);
    }

    @Override
    public void onItemClick(View view, Object data) {

        int id = view.getId();
        if (id == R.id.public_title_left) {
            finish();

        } else if (id == R.id.public_title_right) {

            StringBuffer ids = new StringBuffer();
            LinkedList<String> imgList = new LinkedList<>();
            // The selection must match maxCount exactly; with maxCount 3 and two people chosen,
            // the toast is shown and the screen stays open.
            if (!selectedPeople.isEmpty() && selectedPeople.size() == maxCount) {
                Iterator iter = selectedPeople.keySet().iterator();
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    LotteryPeople person = selectedPeople.get(key);
                    ids.append(key);
                    ids.append(",");
                    imgList.add(person.getHead_img());
                }
                // Removes the trailing comma, so "5,9," becomes "5,9"; the map is known to be
                // non-empty here, so the buffer is never empty.
                ids.deleteCharAt(ids.length() - 1);
                // Both lists are built in one pass over the map, so the id at each position
                // matches the image at the same position in the second event.
                RxBus.getDefault().post(212, ids.toString()); // 发送id列表
                RxBus.getDefault().post(213, imgList); // 发送头像列表
                finish();
            } else {
                ToastUtil.show("指定中奖人人数与奖品数量不符");
            }

        } else if (id == R.id.public_empty_view) {
            loadPeople(false);

        } else if (id == R.id.add_lottery) {
            Intent intent = new Intent(this, AddLotteryPeopleActivity.class);
            intent.putExtra("isEdit", false);
            startActivity(intent);

        } else if (id == R.id.tv_edit) {
            LotteryPeople person = (LotteryPeople) data;
            Intent intent = new Intent(this, AddLotteryPeopleActivity.class);
            intent.putExtra("isEdit", true);
            intent.putExtra("lotteryPeople", person);
            startActivity(intent);

        } else if (id == R.id.tv_delete) {
            ToastUtil.show("删除");

        } else if (id == R.id.rl) {
            LotteryPeople person = (LotteryPeople) data;
            // A selected, checked person is unchecked and removed. A new person is added only
            // while fewer than maxCount are chosen; otherwise a toast is shown and the method
            // returns without redrawing.
            if (selectedPeople.containsKey(person.getId())) {
                if (selectedPeople.get(person.getId()).isCheck()) {
                    person.setCheck(false);
                    selectedPeople.remove(person.getId());
                }
            } else if (selectedPeople.size() < maxCount) {
                person.setCheck(true);
                selectedPeople.put(person.getId(), person);
            } else {
                ToastUtil.show("中奖人个数已达上限");
                return;
            }
            lotteryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; reloading the first page also clears any current selection.
     */
    @RxSubscribe(code = 207, observeOnThread = EventThread.MAIN)
    public void refreshPeople(String message) {
        loadPeople(false);
    }

    @Override
    public void hideRefresh(String tag) {
        recyclerView.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        loadPeople(false);
    }

    @Override
    public void showRefresh(String tag) {
        recyclerView.setRefreshing(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_lottery;
    }

    @Override
    public void onRequestFailed(String tag, String code, String message) {
        // Results that arrive after the activity has begun finishing are dropped, so no view is
        // touched while it is being torn down.
        if (!this.isFinishing()) {
            if (TextUtils.equals(lotteryTag, tag)) {
                if (!isLoadingMore) {// 刷新fail， 提示空
                    showEmpty(tag);
                } else {
                    pagingHelper.setCanLoadMore(false);
                    showToast(message);
                }
            } else {
                showToast(message);
            }
        }
    }

    @Override
    public void onRequestSuccess(String tag, Object data) {
        if (!this.isFinishing()) {
            if (TextUtils.equals(lotteryTag, tag)) {
                // A first page replaces the people, so it empties the selection and the count
                // starts again from zero; a load-more page keeps it.
                if (!isLoadingMore) {
                    selectedPeople.clear();
                }
                List<LotteryPeople> list = (List<LotteryPeople>) data;
                // An empty first page shows the empty view and stops. An empty load-more page
                // steps page back so the next scroll asks for the same page again.
                if (null == list || list.isEmpty()) {
                    if (!isLoadingMore) {
                        showEmpty(tag);
                        return;
                    } else {
                        page--;
                    }
                }

                // For example, a load-more page of 7 people sets it to true, while 10 or more, or
                // any first page, leaves it false.
                showFoot = (list != null && list.size() < 10 && isLoadingMore);
                if (isLoadingMore) {
                    peopleList.addAll(list);
                } else {
                    peopleList = list;
                }
                showPeople(peopleList, isLoadingMore, showHead, showFoot);
            }
        }
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }
}
