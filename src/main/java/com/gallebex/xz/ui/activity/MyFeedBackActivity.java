/*
 * Shows the user's own feedback entries in a pull-to-refresh list that pages on scroll, and opens
 * a full-screen image viewer with a shared-element transition when a photo is tapped. fetchPage
 * sets the page number and the load-more flag, then asks FeedBackPresenter for data. The results
 * come back through showLoading, onLoadSuccess, onLoadError and onLoadEnd, and the success and
 * error callbacks ignore any tag other than "myFeedback". The list feedBacks, clickedPosition,
 * clickedView and returnBundle are shared by the click listener, onActivityReenter and the exit
 * transition callback, so that coming back from the viewer animates to the image last shown. An
 * RxBus event with code 62 reloads the list; initViews must run before initData, which uses the
 * views it finds.
 */
package com.gallebex.xz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.app.SharedElementCallback;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gallebex.xz.R;
import com.gallebex.xz.adapter.FeedBackAdapter;
import com.gallebex.xz.bean.FeedBack;
import com.gallebex.xz.bean.MyFeedBack;
import com.gallebex.xz.config.AppConfig;
import com.gallebex.xz.listener.OnItemClickListener;
import com.gallebex.xz.presenter.FeedBackPresenter;
import com.gallebex.xz.base.activity.BaseActivity2;
import com.gallebex.xz.util.ActivityUtils;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.ShapeUtils;
import com.gallebex.xz.rxbus.EventThread;
import com.gallebex.xz.rxbus.RxBus;
import com.gallebex.xz.rxbus.RxSubscribe;
import com.gallebex.xz.ui.widget.LoadMoreListener;
import com.gallebex.xz.ui.widget.PublicSwipeRecyclerView;
import com.gallebex.xz.ui.widget.PublicTitle;

import java.util.List;
import java.util.Map;

/**
 * 我的反馈
 */
public class MyFeedBackActivity extends BaseActivity2 implements SwipeRefreshLayout.OnRefreshListener {

    PublicTitle titleBar;
    PublicSwipeRecyclerView recyclerView;
    TextView feedbackButton;

    FeedBackAdapter adapter;
    LoadMoreListener loadMoreListener;
    FeedBackPresenter presenter;

    /**
     * Rows shown so far: replaced by the first page and extended by each later page; the photo
     * click handler and the exit transition callback also read it by position.
     */
    List<FeedBack> feedBacks;
    boolean showFoot, showHead;
    String feedbackTag = "myFeedback";
    /**
     * 1-based page number; it is raised before a load-more request and lowered again in
     * onLoadSuccess when that page comes back empty.
     */
    int pageNo = 1;
    /**
     * Records which kind of request is outstanding, so the callbacks know whether to append or
     * replace, and whether a failure means the empty view or a toast.
     */
    boolean isLoadMore = false;

    /**
     * The tapped view and its item position from the last photo click, read by the exit transition
     * callback to find the thumbnail to return to.
     */
    private View clickedView;
    /**
     * Extras returned by the image viewer on re-entry; set only between onActivityReenter and the
     * next transition mapping or refresh.
     */
    private Bundle returnBundle;
    private int clickedPosition;

    /**
     * Example: with pageNo at 2, fetchPage(true) requests page 3, while fetchPage(false) goes back
     * to page 1 and turns load-more back on after onLoadError may have turned it off.
     */
    private void fetchPage(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        if (isLoadMore)
            pageNo++;
        else {
            pageNo = 1;
            loadMoreListener.setEnabled(true);
        }
        presenter.load(pageNo, AppConfig.PAGE_SIZE);
    }

    /**
     * Swaps the empty view for the list layout, then gives the adapter the whole accumulated list.
     */
    private void showFeedBacks(List<FeedBack> list, boolean isLoadMore, boolean showHead, boolean showFoot) {
        recyclerView.setEmptyViewVisibility(View.GONE);
        recyclerView.setRefreshLayoutVisibility(View.VISIBLE);
        adapter.update(list, false, showHead, showFoot);
    }

    /**
     * The empty view also works as a retry button: its click reaches onClick as public_empty_view
     * and starts a refresh.
     */
    public void showEmpty() {
        recyclerView.setEmptyView(R.mipmap.wudingdan, getString(R.string.no_data));
        recyclerView.setEmptyViewOnClcik(this);
    }

    @Override
    public void onClick(View view, Object o) {
        int id = view.getId();
        if (id == R.id.public_title_left) {
            finish();
        } else if (id == R.id.public_empty_view) {
            onRefresh();
        } else if (id == R.id.public_btn_tv_feedback) {

            ActivityUtils.startActivity(this, FeedBackActivity.class, false);
        }
    }

    @Override
    public void onLoadEnd(String tag) {
        recyclerView.finishLoad();
    }

    @Override
    public void onRefresh() {
        // Drops any pending viewer result so it is not applied to the reloaded list.
        returnBundle = null;
        fetchPage(false);
    }

    @Override
    public void showLoading(String tag) {
        recyclerView.setRefreshing(true);
    }

    /**
     * Any RxBus post with code 62 reloads the list on the main thread; the string payload is not
     * used.
     */
    @RxSubscribe(code = 62, observeOnThread = EventThread.MAIN)
    public void refreshFeedbacks(String message) {
        onRefresh();

    }

    @Override
    public void onLoadError(String tag, String code, String msg) {
        // Callbacks arriving while the activity is finishing, or carrying another tag, are
        // ignored.
        if (isFinishing() || !TextUtils.equals(tag, feedbackTag)) {
            return;
        }
        // A failed first page shows the empty view; a failed later page turns off further
        // load-more and shows the message as a toast.
        if (!isLoadMore)
            showEmpty();
        else {
            loadMoreListener.setEnabled(false);

            showToast(msg);
        }
    }

    @Override
    public void onLoadSuccess(String tag, Object object) {
        if (isFinishing() || !TextUtils.equals(tag, feedbackTag)) {
            return;
        }
        List<FeedBack> list = ((MyFeedBack) object).getList();

        // An empty first page shows the empty view; an empty later page undoes the increment from
        // fetchPage, so the next load-more asks for the same page again.
        if (list == null || list.isEmpty()) {

            if (!isLoadMore)

                showEmpty();
            else
                pageNo--;
            return;
        }
        // The footer is shown only for a short load-more page: with a page size of 10, a second
        // page of 4 rows sets it, but a first page of 4 rows does not.
        showFoot = list.size() < AppConfig.PAGE_SIZE && isLoadMore;

        if (isLoadMore) {
            feedBacks.addAll(list);
        } else {
            feedBacks = list;
        }
        showFeedBacks(feedBacks, isLoadMore, showHead, showFoot);

        // Installed after each successful load; the callback acts only when returnBundle is set,
        // replacing the default mapping with one entry for the returned photo index.
        ActivityCompat.setExitSharedElementCallback(MyFeedBackActivity.this, new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                if (returnBundle != null) {
                    int index = returnBundle.getInt("index", 0);
                    sharedElements.clear();
                    names.clear();
                    // The photo field holds names separated by "|"; the key is the name at the
                    // returned index, and the view is the child at that index of the RecyclerView
                    // two parents above the tapped view.
                    sharedElements.put(feedBacks.get(clickedPosition).getPhoto().split("\\|")[index], ((RecyclerView) clickedView.getParent().getParent()).getChildAt(index));
                    returnBundle = null;
                }
            }
        });
    }

    @Override
    public void initData() {
        // This registration is paired with unregister in onDestroy.
        RxBus.getDefault().register(this);
        recyclerView.setOnRefreshListener(this);
        titleBar.setTitleTv(getString(R.string.myfeedback_title));
        feedbackButton.setText(R.string.admin_feedback);
        ShapeUtils.setShape(feedbackButton, 0, 0, 22, R.color.color_40a1ff);
        ActivityUtils.setDrawableLeft(feedbackButton, 3, 0);
        adapter = new FeedBackAdapter(this, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object object) {
                // object is "photoIndex|itemPosition"
                clickedPosition = Integer.parseInt(((String) object).split("\\|")[1]);
                // The position and view are saved before launch so the exit callback can map the
                // transition back when the viewer returns.
                clickedView = view;
                Intent intent = new Intent(MyFeedBackActivity.this, TouchImageViewActivity.class);
                // The viewer receives the item's whole "|"-separated photo string and the tapped
                // index, and the name at that index becomes the shared-element transition name.
                intent.putExtra("images", feedBacks.get(Integer.parseInt(((String) object).split("\\|")[1])).getPhoto());
                intent.putExtra("position", Integer.parseInt(((String) object).split("\\|")[0]));
                Bundle bundle = ActivityOptionsCompat.
                        makeSceneTransitionAnimation(MyFeedBackActivity.this, view,
                                feedBacks.get(Integer.parseInt(((String) object).split("\\|")[1])).getPhoto().split("\\|")[Integer.parseInt(((String) object).split("\\|")[0])]).
                                toBundle();
                ContextCompat.startActivity(MyFeedBackActivity.this, intent, bundle);
            }
        });
        recyclerView.setRecyclerViewAdapter(adapter);
        // Skips the request while the list reports it is already loading more, so two pages are
        // not requested at once.
        loadMoreListener = new LoadMoreListener(true) {
            @Override
            public void onLoadMore() {
                if (!recyclerView.isLoadingMore()) {
                    fetchPage(true);
                }
            }
        };
        recyclerView.addLoadMoreListener(loadMoreListener);
        presenter = new FeedBackPresenter(feedbackTag, this);
        // The first load of page 1 comes last because fetchPage uses both the presenter and the
        // load-more listener.
        fetchPage(false);
    }

    @Override
    public void bindListeners() {
        ClickUtils.setOnClick(titleBar.getLeftIv(), this);
        ClickUtils.setOnClick(feedbackButton, this);

    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // Keeps a copy of the extras returned by the viewer; its "index" entry picks which
        // thumbnail the exit transition goes back to.
        returnBundle = new Bundle(data.getExtras());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.public_title_fl);
        recyclerView = findViewById(R.id.public_swipe_recyclerview);
        feedbackButton = findViewById(R.id.public_btn_tv_feedback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myfeedback;
    }

    @Override
    protected int getTitleType() {
        return 0;
    }
}
