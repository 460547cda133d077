/*
 * Lists the user's show notes, called 秀记, page by page, and reuses that screen for drafts when the
 * intent's showType is "0". loadData sets the page number and calls ShowListPresenter. Results
 * come back through the onLoad* callbacks, which tell the list, delete and like requests apart by
 * their tag strings. The row's right button either deletes the row (drafts) or toggles a like
 * (otherwise). Delete and like results update the screen: a delete reloads the first page, and a
 * like is applied to the cached row. RxBus codes 44 and 45 also trigger a reload.
 */
package com.gallebex.xz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gallebex.xz.R;
import com.gallebex.xz.adapter.ChaoWenAdapter;
import com.gallebex.xz.bean.ShowBean;
import com.gallebex.xz.config.AppConfig;
import com.gallebex.xz.presenter.ShowDeletePresenter;
import com.gallebex.xz.presenter.ShowLikePresenter;
import com.gallebex.xz.presenter.ShowListPresenter;
import com.gallebex.xz.base.activity.BaseActivity2;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.ToastUtil;
import com.gallebex.xz.rxbus.EventThread;
import com.gallebex.xz.rxbus.RxBus;
import com.gallebex.xz.rxbus.RxSubscribe;
import com.gallebex.xz.ui.widget.LoadMoreListener;
import com.gallebex.xz.ui.widget.PublicSwipeRecyclerView;
import com.gallebex.xz.ui.widget.PublicTitle;

import java.util.List;

/**
 * 秀记、草稿
 */
public class XiuJiActivity extends BaseActivity2 implements SwipeRefreshLayout.OnRefreshListener {
    PublicSwipeRecyclerView recyclerView;
    ChaoWenAdapter showAdapter;
    List<ShowBean> dataList;
    LoadMoreListener loadMoreListener;
    /**
     * Only declared here; no code in this file uses it.
     */
    int pendingCount;
    /**
     * Index into dataList of the row whose like button was pressed last; onLoadSuccess applies the
     * like result to this row.
     */
    private int likeIndex;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_list;
    }

    @Override
    protected int getHeaderMode() {
        return 0;
    }
    int page = 1;
    /**
     * Records whether the request in flight is a next-page load, so the callbacks know whether to
     * append or replace the list and whether a failure should step page back.
     */
    boolean isLoadMore = false;
    PublicTitle titleBar;

    @Override
    public void initData() {

    }

    @Override
    public void onViewClick(View v, Object object) {
        switch (v.getId()) {
            case R.id.public_title_left:
                finish();
                break;
            case R.id.public_empty_view:
                // Tapping the empty view retries from the first page.
                loadData(false);
                break;
            case R.id.rl:
                ShowBean showBean=(ShowBean)object;
                Intent intent =new Intent(this,BiJiDetailActivity.class);
                intent.putExtra("showId",showBean.getId());
                startActivity(intent);
                break;
            case R.id.right_tv:
                // For the right button the adapter passes the row index instead of the bean.
                likeIndex= (Integer)object;
                ShowBean bean=dataList.get(likeIndex);
                if(TextUtils.equals(showType,"0")){
                    // The delete presenter is created only on the first delete.
                    if (deletePresenter == null) {
                        deletePresenter = new ShowDeletePresenter(deleteTag, this);
                    }
                    deletePresenter.deleteShow("" + bean.getId());
                }else {
                    likePresenter.likeShow(bean.getId(),bean.getUser_id());
                }
                break;
        }
    }

    @Override
    public void onLoadFinished(String methodName) {
        recyclerView.stopRefresh();
    }

    @Override
    public void onRefresh() {
        loadData(false);
    }

    @Override
    public void onLoadStart(String methodName) {
        recyclerView.setRefreshing(true);
    }

    @Override
    public void onLoadError(String methodName, String errorCode, String message) {
        // Only a failed first page switches to the empty view; a failed later page keeps the
        // list and steps page back. Delete and like failures just show the message.
        if (TextUtils.equals(listTag, methodName) && !isLoadMore) {
            showEmpty();
        } else if (TextUtils.equals(listTag, methodName)) {
            page--;
        }
        ToastUtil.show(message);
    }

    @Override
    public void onLoadSuccess(String methodName, Object data) {
        if (TextUtils.equals(listTag, methodName)) {
            List<ShowBean> list = (List<ShowBean>) data;
            // An empty first page shows the empty view and stops; an empty later page steps page
            // back, e.g. a failed attempt at page 4 returns to 3 so the next scroll asks for 4
            // again.
            if (list == null || list.isEmpty()) {
                if (!isLoadMore) {
                    showEmpty();
                    return;
                } else {
                    page--;
                }

            }
            if (isLoadMore) {
                dataList.addAll(list);
            } else {
                // A first-page result replaces the cached list outright, dropping rows from
                // earlier pages.
                dataList = list;
            }
            showList();
            showAdapter.setList(dataList);
        }else if(TextUtils.equals(deleteTag,methodName)){
            // After a delete the list is reloaded from page 1, and code 71 is posted so other
            // screens can refresh too.
            ToastUtil.show("秀记删除成功");
            loadData(false);
            RxBus.getDefault().post(71,"");
        }
        else if(TextUtils.equals(likeTag,methodName)){
            // The like state is flipped on the cached row, not re-fetched: an is_my_like of 0
            // becomes 1 and the count rises by one, e.g. 5 to 6; otherwise it becomes 0 and the
            // count falls by one.
            if(dataList.get(likeIndex).getIs_my_like()==0){
                dataList.get(likeIndex).setIs_my_like(1);
                dataList.get(likeIndex).setLike_count(dataList.get(likeIndex).getLike_count()+1);
            }else {
                dataList.get(likeIndex).setIs_my_like(0);
                dataList.get(likeIndex).setLike_count(dataList.get(likeIndex).getLike_count()-1);
            }
            showAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initListeners() {
        ClickUtils.setClickListener(titleBar.getLeftIv(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }
String likeTag="ShowLikePresenter";
    ShowLikePresenter likePresenter;
    @Override
    public void initViews(Bundle savedInstanceState) {
        likePresenter=new ShowLikePresenter(likeTag,this);
        // "0" opens the drafts mode, in which the row button deletes.
        showType = getIntent().getStringExtra("showType");
        // Registration here is matched by the unregister in onDestroy and enables the code 44 and
        // 45 subscriptions below.
        RxBus.getDefault().register(this);
        titleBar = findViewById(R.id.public_title_fl);
        titleBar.setTitleTv("秀记");
        listPresenter = new ShowListPresenter(listTag, this);
        recyclerView = findViewById(R.id.public_swipe_recyclerview);
        // The adapter is given showType so that rows can present the right button for the mode.
        showAdapter = new ChaoWenAdapter(this, this,showType,true);
        recyclerView.setRefreshListener(this);
        showAdapter.setType(1);
        recyclerView.setRecyclerViewAdapter(showAdapter);
        // Scrolling to the end calls loadData(true); the listener's hasMore flag is reset to true
        // whenever page 1 is reloaded.
        loadMoreListener = new LoadMoreListener(true) {
            @Override
            public void onLoadMore() {
                loadData(true);

            }
        };
        recyclerView.addLoadMoreListener(loadMoreListener);
        // The first page is requested as soon as the views are set up.
        loadData(false);
    }

    /**
     * Code 44 and code 45 both reload the list from page 1.
     */
    @RxSubscribe(code = 44,observeOnThread = EventThread.MAIN)
    public void refreshXiuJi(String msg){
        onRefresh();
    }

    @RxSubscribe(code = 45,observeOnThread = EventThread.MAIN)
    public void refreshXiuJiCaoGao(String msg){
        onRefresh();
    }
String showType;
    String listTag = "GetShowPresenter";
    ShowListPresenter listPresenter;
    ShowDeletePresenter deletePresenter;
    String deleteTag="DelShowPresenter";
    /**
     * Refresh resets page to 1, load-more advances it by one, e.g. 2 to 3; the value is used
     * directly as the page parameter of the request, with AppConfig.PAGE_SIZE rows per page.
     */
    private void loadData(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        if (isLoadMore) {
            page = page + 1;
        } else {
            page = 1;
            loadMoreListener.setHasMore(true);
        }
        // listPresenter is already created in initViews; this creates it again only if it is
        // somehow null.
        if(listPresenter == null) {
            listPresenter = new ShowListPresenter(listTag,this);
        }
        listPresenter.getShowList( "1",page, AppConfig.PAGE_SIZE);
    }

    /**
     * Hides the list and shows the empty view with its image and text; the empty view's taps go to
     * onViewClick, which retries the load.
     */
    private void showEmpty() {
        recyclerView.setRefreshLayoutVisibility(View.INVISIBLE);
        recyclerView.showEmptyView(R.mipmap.wudingdan, getString(R.string.no_data));
        recyclerView.setEmptyViewOnClcik(this);
    }

    public void showList() {
        recyclerView.setEmptyViewVisibility(View.INVISIBLE);
        recyclerView.setRefreshLayoutVisibility(View.VISIBLE);
    }
}
