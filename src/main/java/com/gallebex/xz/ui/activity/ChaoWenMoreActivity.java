/*
 * Lists the posts of one series, whose id arrives as the "goodId" extra, in a vertical
 * RecyclerView with swipe-to-refresh and scroll-triggered paging. loadData sets page and
 * loadingMore, the presenter reports back through onRequestStart, onRequestSuccess, onRequestError
 * and onRequestFinish, and a successful response either replaces or extends chaoWens before it
 * goes to the adapter. Tapping an image opens a full-screen preview with a shared-element
 * transition, and onActivityReenter together with an exit SharedElementCallback remaps that
 * element on return. An empty or failed first page replaces the list with an empty view that
 * retries when tapped.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.gallebex.xz.R;
import com.gallebex.xz.bean.ChaoWen;
import com.gallebex.xz.adapter.ChaoWenMoreAdapter;
import com.gallebex.xz.base.activity.BaseActivity2;
import com.gallebex.xz.config.AppConfig;
import com.gallebex.xz.presenter.ChaoWenListPresenter;
import com.gallebex.xz.rxbus.EventThread;
import com.gallebex.xz.rxbus.RxBus;
import com.gallebex.xz.rxbus.RxSubscribe;
import com.gallebex.xz.ui.widget.LoadMoreScrollListener;
import com.gallebex.xz.ui.widget.MySwipeRefresh;
import com.gallebex.xz.ui.widget.PublicTitle;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.ToastUtil;

import java.util.List;
import java.util.Map;

public class ChaoWenMoreActivity extends BaseActivity2 implements SwipeRefreshLayout.OnRefreshListener {

    PublicTitle titleBar;
    RecyclerView shopRv;
    TextView emptyView;
    NestedScrollView emptyScroll;
    AppBarLayout appBarLayout;
    private MySwipeRefresh swipeRefresh;

    ChaoWenMoreAdapter adapter;
    ChaoWenListPresenter listPresenter;
    int page = 1;
    LoadMoreScrollListener loadMoreHelper;
    /**
     * True when the latest request was a load-more; it decides between append and replace, and
     * whether an error only stops paging.
     */
    boolean loadingMore = false;
    boolean showHead;
    boolean showFoot;
    /**
     * Null until the first successful page; load-more pages are appended to it and image clicks
     * index into it.
     */
    List<ChaoWen> chaoWens;

    private String seriesId;
    String presenterTag = "GetChaosSeriesListPresenter";
    /**
     * Remembered at image click so the exit transition can find the matching view on return.
     */
    private View sharedView;
    private int sharedPosition;
    /**
     * Extras handed back by the preview screen; its "index" picks the image, and it is cleared
     * once the mapping is made.
     */
    private Bundle reenterBundle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chaowen_more;
    }

    @Override
    protected int getTitleId() {
        return 0;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Read before the loadData call at the end of this method, which sends it with the
        // request.
        seriesId = getIntent().getStringExtra("goodId");
        RxBus.getDefault().register(this);
        shopRv = findViewById(R.id.shop_rv);
        swipeRefresh = findViewById(R.id.swipeRefreshLayout);
        appBarLayout = findViewById(R.id.app_bar_layout);
        emptyScroll = findViewById(R.id.nestedscrollview_empty);
        emptyView = findViewById(R.id.public_empty_view);
        titleBar = findViewById(R.id.public_title_fl);

        titleBar.setTitleTv("相关文章");
        swipeRefresh.setColorSchemeResources(android.R.color.holo_purple,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeRefresh.setOnRefreshListener(this);
        adapter = new ChaoWenMoreAdapter(this, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        shopRv.setHasFixedSize(false);
        shopRv.setLayoutManager(layoutManager);
        shopRv.setAdapter(adapter);
        loadMoreHelper = new LoadMoreScrollListener(true) {
            @Override
            public void onLoadNextPage() {
                // Next-page loads are skipped while swipeRefresh is refreshing.
                if (!swipeRefresh.isRefreshing()) {
                    loadData(true);
                }
            }

            @Override
            public void onLoadFinish() {

            }
        };
        shopRv.addOnScrollListener(loadMoreHelper);
        // The first page is requested here, so initData has nothing to do.
        loadData(false);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Refresh is allowed only while the app bar is fully expanded at offset 0; any
                // collapse gives a negative offset and disables it.
                if (verticalOffset >= 0) {
                    swipeRefresh.setEnabled(true);
                } else {
                    swipeRefresh.setEnabled(false);
                }
            }
        });

        ClickUtils.setOnClick(titleBar.getLeftIv(), this);

    }

    @Override
    public void onViewClick(View view, Object t) {
        if (view.getId() == R.id.rl) {
            ChaoWen chaoWen = (ChaoWen) t;
            Intent intent = new Intent(this, ChaoWenActivity.class);
            intent.putExtra("showId", chaoWen.getId());
            startActivity(intent);
        } else if (view.getId() == R.id.public_empty_view) {
            loadData(false);
        } else if (view.getId() == R.id.public_title_left) {
            finish();
        } else if (view.getId() == R.id.public_image_view) {
            //进入图片详情预览界面
            String indexAndPosition = (String) t;
            // t has the form "imageIndex|itemPosition"; for example "2|5" previews image 2 of the
            // item at position 5.
            sharedPosition = Integer.parseInt(indexAndPosition.split("\\|")[1]);
            sharedView = view;
            Intent intent = new Intent(this, TouchImageViewActivity.class);
            intent.putExtra("images", chaoWens.get(Integer.parseInt(indexAndPosition.split("\\|")[1])).getPhoto());
            intent.putExtra("position", Integer.parseInt(indexAndPosition.split("\\|")[0]));
            intent.putExtra("isUserTrend", true);
            // The transition name is the chosen image's URL, taken from that item's '|'-separated
            // photo string.
            ContextCompat.startActivity(this, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this, view, chaoWens.get(Integer.parseInt(indexAndPosition.split("\\|")[1])).getPhoto().split("\\|")[Integer.parseInt(indexAndPosition.split("\\|")[0])]).toBundle());
        }
    }

    /**
     * A fresh load resets page to 1 and re-enables paging, while load-more increments page; the
     * presenter is created on first use and reused after that.
     */
    private void loadData(boolean isLoadMore) {
        loadingMore = isLoadMore;
        if (isLoadMore) {
            ++page;
        } else {
            page = 1;
            loadMoreHelper.setLoadMoreEnabled(true);
        }
        if (listPresenter == null) {
            listPresenter = new ChaoWenListPresenter(presenterTag, this);
        }
        listPresenter.requestChaoWenList(page, AppConfig.PAGE_SIZE, seriesId);
    }

    @Override
    public void onRequestFinish(String tag) {
        // Paired with onRequestStart, so the spinner shows for every request, load-more included,
        // and hides when it finishes.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Paging is turned off during a refresh; loadData(false) turns it back on before sending
        // the request.
        loadMoreHelper.setLoadMoreEnabled(false);
        loadData(false);
    }

    @Override
    public void onRequestStart(String tag) {
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void onRequestError(String tag, String code, String msg) {
        // A failed first page shows the empty view; a failed load-more stops further paging and
        // shows the message.
        if (TextUtils.equals(presenterTag, tag)) {
            if (!loadingMore) {
                showEmpty();
            } else {
                loadMoreHelper.setLoadMoreEnabled(false);
                showToast(msg);
            }
        } else {
            showToast(msg);
        }
    }

    @Override
    public void onRequestSuccess(String tag, Object t) {
        if (!isFinishing()) {
            if (TextUtils.equals(presenterTag, tag)) {
                List<ChaoWen> datas = (List<ChaoWen>) t;
                // An empty first page shows the empty view; an empty load-more page steps page
                // back by one.
                if (datas == null || datas.isEmpty()) {
                    if (!loadingMore) {
                        showEmpty();
                        return;
                    } else {
                        --page;
                    }
                }
                // The footer shows only for a load-more page shorter than AppConfig.PAGE_SIZE; any
                // first page clears it.
                if (datas == null || datas.size() >= AppConfig.PAGE_SIZE || !loadingMore) {
                    showFoot = false;
                } else {
                    showFoot = true;
                }
                if (loadingMore) {
                    chaoWens.addAll(datas);
                } else {
                    chaoWens = datas;
                }


                showContent();
                // 从图片预览返回时重新映射共享元素
                ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
                    @Override
                    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                        if (reenterBundle != null && sharedView != null) {
                            int position = reenterBundle.getInt("index", 0);
                            sharedElements.clear();
                            names.clear();
                            if (sharedView.getParent() != null && sharedView.getParent().getParent() != null) {
                                sharedElements.put(chaoWens.get(sharedPosition).getPhoto().split("\\|")[position], ((RecyclerView) sharedView.getParent().getParent()).getChildAt(position));
                                reenterBundle = null;
                            }
                        }
                    }
                });
                // loadingMore tells the adapter whether this is an append; showHead is never set
                // here, so it passes false.
                adapter.setList(chaoWens, loadingMore, showHead, showFoot, 0);
            }
        }
    }

    private void showEmpty() {
        shopRv.setVisibility(View.GONE);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.wudingdan, 0, 0);
        emptyView.setText(getString(R.string.no_data));
        emptyScroll.setVisibility(View.VISIBLE);
        // The empty view also acts as a retry button: its click reaches onViewClick and reloads
        // page 1.
        ClickUtils.setOnClick(emptyView, this);
    }

    public void showContent() {
        emptyScroll.setVisibility(View.GONE);
        shopRv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // Copies the preview's extras for the exit callback set in onRequestSuccess.
        reenterBundle = new Bundle(data.getExtras());
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, matching the registration in initView.
        RxBus.getDefault().unregister(this);//解绑
        super.onDestroy();
    }

    @RxSubscribe(code = 82, observeOnThread = EventThread.MAIN)
    public void opera(String type) {
        if (TextUtils.equals(type, "1")) {
            //举报
            ToastUtil.show("举报");
        } else if (TextUtils.equals(type, "2")) {
            //拉黑
            ToastUtil.show("拉黑");
        } else if (TextUtils.equals(type, "3")) {
            //删除
            ToastUtil.show("删除");
        }
    }

}
