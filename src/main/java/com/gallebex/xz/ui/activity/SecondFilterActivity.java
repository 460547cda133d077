/*
 * Shows one category's goods in a two-column grid above a horizontally paged strip of brands with
 * a row of page dots. initViews reads the category id and name from the Intent extras "goodId" and
 * "goodName", then requests the first goods page and up to 100 brands. Both presenters report back
 * through onRequestSuccess and onRequestFailed, which tell the two requests apart by their tag
 * strings. The loadingMore flag, set by loadGoods before each request, decides whether a goods
 * result replaces the list or is appended to it. Scrolling the grid up loads more goods, and swipe
 * refresh reloads both lists but only works while the app bar is fully expanded.
 */
package com.gallebex.xz.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.gallebex.xz.R;
import com.gallebex.xz.bean.Brand;
import com.gallebex.xz.bean.ShopGoods;
import com.gallebex.xz.listener.OnItemClickListener;
import com.gallebex.xz.adapter.BrandAdapter;
import com.gallebex.xz.adapter.GoodsAdapter;
import com.gallebex.xz.base.activity.BaseActivity2;
import com.gallebex.xz.config.AppConfig;
import com.gallebex.xz.presenter.BrandListPresenter;
import com.gallebex.xz.presenter.GoodsListPresenter2;
import com.gallebex.xz.rxbus.RxBus;
import com.gallebex.xz.ui.widget.HomeHorizontalPageLayoutManager;
import com.gallebex.xz.ui.widget.LoadMoreScrollListener;
import com.gallebex.xz.ui.widget.MySwipeRefresh;
import com.gallebex.xz.ui.widget.PublicTitle;
import com.gallebex.xz.ui.widget.recyclerviewpager.RecyclerViewPager;
import com.gallebex.xz.util.ActivityUtils;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.DensityUtils;
import com.gallebex.xz.util.ShapeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 第二级筛选
 */
public class SecondFilterActivity extends BaseActivity2 implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewPager.OnPageChangeListener {

    //接口
    GoodsListPresenter2 goodsPresenter;
    /**
     * Created once in initViews, unlike goodsPresenter, which loadGoods creates on its first call.
     */
    BrandListPresenter brandPresenter;

    //控件
    ImageView toTopIv;
    LinearLayout searchLayout;
    TextView brandTitleTv;
    PublicTitle publicTitle;
    TextView emptyTv;
    NestedScrollView emptyScrollView;
    AppBarLayout appBarLayout;
    private MySwipeRefresh swipeRefresh;

    RecyclerView goodsRecyclerView;
    GoodsAdapter goodsAdapter;

    /**
     * Null until the first goods page succeeds; a first page replaces the reference with the
     * returned list, and later pages are appended to it.
     */
    List<ShopGoods> goodsList;
    /**
     * Must exist before the first loadGoods(false) call, because that call re-enables load-more on
     * it; initViews builds it just before that call.
     */
    LoadMoreScrollListener pagingHelper;


    private RecyclerView brandRecyclerView;
    BrandAdapter brandAdapter;

    LinearLayout dotContainer;

    //属性
    int page = 1;
    /**
     * Tells the callbacks whether the pending goods request was a load-more page, so they append
     * to the list instead of replacing it.
     */
    boolean loadingMore = false;
    /**
     * Attached to brandRecyclerView in initViews; its page count decides how many dots are drawn.
     */
    private RecyclerViewPager pager = new RecyclerViewPager();
    private HomeHorizontalPageLayoutManager layoutManager = null;

    /**
     * Stays 1 in this class, so every brand request asks for the first page of 100.
     */
    int brandPage = 1;
    private List<Brand> brandList = new ArrayList<>();

    //变量
    String goodsListTag = "getClassToGoodsList";
    String goodId;
    String brandListTag = "GetBrandListPresenter";
    String goodName;
    boolean isLastPage;

    /**
     * A first-page call resets page to 1 and re-enables load-more; a load-more call increments
     * page before requesting, so page 3 asks for page 4. If that page comes back empty,
     * onRequestSuccess steps page back down.
     */
    private void loadGoods(boolean ismore) {
        loadingMore = ismore;
        if (loadingMore) {
            page++;
        } else {
            page = 1;
            pagingHelper.setCanLoadMore(true);
        }

        if (goodsPresenter == null) {
            goodsPresenter = new GoodsListPresenter2(goodsListTag, this);
        }

        goodsPresenter.getGoodsList(page, AppConfig.PAGE_SIZE, goodId, goodName);
    }

    /**
     * Swaps the grid for the empty view and makes the empty text clickable; onItemClick then
     * reloads the first page from it.
     */
    private void showEmpty() {
        goodsRecyclerView.setVisibility(View.GONE);
        emptyTv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.wudingdan, 0, 0);
        emptyTv.setText(getString(R.string.no_data));
        emptyScrollView.setVisibility(View.VISIBLE);
        ClickUtils.bindClick(emptyTv, this);
    }

    /**
     * More than five brands gives a 2-row by 5-column page at 200dp; otherwise one row of 5 at
     * 100dp. For example, 7 brands give two rows and 4 give one. updateLayoutManager is then
     * called so the pager counts pages with the new manager.
     */
    private void setupBrandLayout(List<Brand> brands) {
        if ((brands.size() > 5)) {
            layoutManager = new HomeHorizontalPageLayoutManager(2, 5);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(200.0F));
            brandRecyclerView.setLayoutParams(params);
        } else {
            layoutManager = new HomeHorizontalPageLayoutManager(1, 5);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(100.0F));
            brandRecyclerView.setLayoutParams(params);
        }

        brandRecyclerView.setLayoutManager(layoutManager);
        pager.updateLayoutManager();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        //创建presenter
        brandPresenter = new BrandListPresenter(brandListTag, this);

        //获取Intent
        Intent intent = getIntent();
        // A missing extra leaves the field null, and that null is passed on to the title and the
        // presenters.
        goodId = intent.getStringExtra("goodId");
        goodName = intent.getStringExtra("goodName");

        // Matched by the unregister call in onDestroy.
        RxBus.getDefault().register(this);
        // A brand tap opens BrandMainActivity with the brand's id, Chinese and English names and
        // thumbnail as extras.
        brandAdapter = new BrandAdapter(this, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object object) {
                Brand brand = (Brand) object;
                Intent brandIntent = new Intent(SecondFilterActivity.this, BrandMainActivity.class);
                brandIntent.putExtra("itemid", brand.getId());
                brandIntent.putExtra("china", brand.getChina_name());
                brandIntent.putExtra("english", brand.getEnglish_name());
                brandIntent.putExtra("img", brand.getThumb());
                startActivity(brandIntent);
            }
        });

        //获取控件引用
        toTopIv = findViewById(R.id.to_top_iv);
        searchLayout = findViewById(R.id.ll_search);
        brandTitleTv = findViewById(R.id.tv_brand);
        Spannable spannable = new SpannableString("热租品牌");
        // Colours only the first two characters (span 0 to 2, end exclusive) of the four-character
        // title.
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ee3838)), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        brandTitleTv.setText(spannable);
        // 设置背景
        ShapeUtils.setShape(searchLayout, 0.0F, 0, 15, R.color.color_f4f4f8);
        publicTitle = findViewById(R.id.public_title_fl);
        publicTitle.setTitleTv(goodName);
        goodsRecyclerView = findViewById(R.id.shop_rv);
        brandRecyclerView = findViewById(R.id.rv_fragment_home_type);
        dotContainer = findViewById(R.id.ll_point);
        brandRecyclerView.setAdapter(brandAdapter);
        // Once attached, the pager reports page changes to onPageSelected, which redraws the dots.
        pager.attachToRecyclerView(brandRecyclerView);
        pager.setOnPageChangeListener(this);
        brandRecyclerView.setHorizontalScrollBarEnabled(true);
        swipeRefresh = findViewById(R.id.swipeRefreshLayout);
        appBarLayout = findViewById(R.id.app_bar_layout);
        emptyScrollView = findViewById(R.id.nestedscrollview_empty);
        emptyTv = findViewById(R.id.public_empty_view);

        //设置Listener
        swipeRefresh.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefresh.setOnRefreshListener(this);

        //设置adapter
        goodsAdapter = new GoodsAdapter(this, this, false);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        goodsRecyclerView.setHasFixedSize(false);
        goodsRecyclerView.setLayoutManager(gridLayoutManager);
        goodsRecyclerView.setAdapter(goodsAdapter);

        // 上拉加载更多，刷新中不加载
        pagingHelper = new LoadMoreScrollListener(true) {
            @Override
            public void onLoadMore() {
                if (!swipeRefresh.isRefreshing()) {
                    loadGoods(true);
                }
            }

            @Override
            public void onScrollUp() {
            }
        };

        goodsRecyclerView.addOnScrollListener(pagingHelper);
        loadGoods(false);
        brandPresenter.getBrandList(brandPage, 100, goodId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_second_filter;
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        ClickUtils.bindClick(toTopIv, this);
        ClickUtils.bindClick(publicTitle.getLeftIv(), this);
        ClickUtils.bindClick(searchLayout, this);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when the app bar is fully expanded and negative once it starts
                // to collapse, so the refresh gesture only starts from the top.
                if (verticalOffset >= 0) {
                    swipeRefresh.setEnabled(true);
                } else {
                    swipeRefresh.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, Object data) {

        // The same handler serves the title back button, the search bar, goods cells (home_rl,
        // which carry a ShopGoods), the to-top button and the empty view.
        int id = view.getId();
        if (id == R.id.public_title_left) {
            finish();

        } else if (id == R.id.ll_search) {
            ActivityUtils.startActivity(this, SearchActivity.class, false); // 进入搜索页面

        } else if (view.getId() == R.id.home_rl) {
            ShopGoods shopGoods = (ShopGoods) data;
            Intent intent = new Intent(SecondFilterActivity.this, GoodsDetailActivity.class);
            intent.putExtra("itemid", shopGoods.getId());
            startActivity(intent);

        } else if (R.id.to_top_iv == view.getId()) {
            // Expands the collapsed header as well, since scrolling the grid alone would leave the
            // app bar collapsed.
            appBarLayout.setExpanded(true);
            goodsRecyclerView.scrollToPosition(0);
        } else if (id == R.id.public_empty_view) {
            loadGoods(false);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    /**
     * Rebuilds every dot and highlights the one at index; with one page or none the existing dots
     * are left as they are.
     */
    @Override
    public void onPageSelected(int index) {
        if (pager.getPageCount() > 1) {
            dotContainer.removeAllViews();
            for (int i = 0; i < pager.getPageCount(); i++) {
                View view = LayoutInflater.from(SecondFilterActivity.this).inflate(R.layout.item_dot_second, null);
                View dotView = view.findViewById(R.id.view_dot);
                if (i == index) {
                    dotView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_dot_select_second));
                } else {
                    dotView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_dot_unselect_second));
                }
                dotContainer.addView(view);
            }
        }
    }

    @Override
    public void hideRefresh(String tag) {
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off here, but loadGoods(false) switches it back on straight away;
        // page 1 and the brand list are then requested again.
        pagingHelper.setCanLoadMore(false);
        loadGoods(false);
        brandPresenter.getBrandList(brandPage, 100, goodId);
    }

    @Override
    public void showRefresh(String tag) {
        swipeRefresh.setRefreshing(true);
    }

    public void showGoodsList() {
        emptyScrollView.setVisibility(View.GONE);
        goodsRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Only goods failures are handled here, and brand failures change nothing. A failed first page
     * shows the empty view, while a failed load-more stops further paging and shows the message.
     */
    @Override
    public void onRequestFailed(String tag, String code, String message) {
        if (TextUtils.equals(goodsListTag, tag)) {
            if (!loadingMore) {
                showEmpty();
            } else {
                pagingHelper.setCanLoadMore(false);
                showToast(message);
            }
        }
    }

    @Override
    public void onRequestSuccess(String tag, Object data) {
        if (TextUtils.equals(goodsListTag, tag)) {// 商品数据
            List<ShopGoods> list = (List<ShopGoods>) data;
            // An empty first page shows the empty view and stops. An empty load-more page steps
            // page back so the next scroll asks for the same page again.
            if (null == list || list.isEmpty()) {
                if (!loadingMore) {
                    showEmpty();
                    return;
                } else {
                    page--;
                }
            }

            // Set only for a load-more page shorter than AppConfig.PAGE_SIZE; a first page always
            // leaves it false.
            isLastPage = (list != null && list.size() < AppConfig.PAGE_SIZE && loadingMore);
            if (loadingMore) {
                goodsList.addAll(list);
            } else {
                goodsList = list;
            }
            showGoodsList();
            // The adapter always receives the whole accumulated list, not only the new page.
            goodsAdapter.setData(goodsList, true);

        } else if (TextUtils.equals(brandListTag, tag)) {// 品牌数据
            brandList = (List<Brand>) data;
            if (brandList.size() <= 0) {// 无数据， 隐藏这layout
                brandRecyclerView.setVisibility(View.GONE);
                dotContainer.setVisibility(View.GONE);
            } else {
                brandRecyclerView.setVisibility(View.VISIBLE);
                dotContainer.setVisibility(View.VISIBLE);
                brandAdapter.setList(brandList);

                // 初始化数据后回调
                brandRecyclerView.post(new Runnable() {
                    @TargetApi(16)
                    @Override
                    public void run() {
                        dotContainer.removeAllViews();
                        // 设置指示点
                        if (pager.getPageCount() > 1) {
                            for (int i = 0; i < pager.getPageCount(); i++) {
                                View view = LayoutInflater.from(SecondFilterActivity.this).inflate(R.layout.item_dot_second, null);
                                View dotView = view.findViewById(R.id.view_dot);
                                if (i == 0) {
                                    dotView.setBackground(getResources().getDrawable(R.drawable.shape_dot_select_second));
                                } else {
                                    dotView.setBackground(getResources().getDrawable(R.drawable.shape_dot_unselect_second));
                                }
                                dotContainer.addView(view);
                            }
                        }
                    }
                });

                setupBrandLayout(brandList);
            }
        }
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }
}
