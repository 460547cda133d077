/*
 * Shows one brand's series page: a collapsible header with the brand image and names, and a pager
 * below it holding a single list fragment. Brand image and names come from the launching intent,
 * while the brand id, brand name and series count arrive later through RxBus code 221 and are read
 * from SpUtil. Pull-to-refresh, the to-top button and return transitions do not load anything
 * here; they post RxBus codes 222, 223 and 105, and other subscribers act on them. The activity
 * registers with RxBus in initData and unregisters in onDestroy.
 */
package com.gallebex.xz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.gallebex.xz.R;
import com.gallebex.xz.dialog.ConfirmDialog;
import com.gallebex.xz.base.pager.FragmentTabHelper;
import com.gallebex.xz.base.activity.BaseActivity2;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.DensityUtils;
import com.gallebex.xz.util.ImageLoader;
import com.gallebex.xz.util.ShapeUtils;
import com.gallebex.xz.util.SpUtil;
import com.gallebex.xz.util.StatusBarUtil;
import com.gallebex.xz.util.ToastUtil;
import com.gallebex.xz.rxbus.EventThread;
import com.gallebex.xz.rxbus.RxBus;
import com.gallebex.xz.rxbus.RxSubscribe;
import com.gallebex.xz.ui.fragment.XiLieListFragment;
import com.gallebex.xz.ui.widget.MySwipeRefresh;
import com.androidkun.xtablayout.XTabLayout;

/**
 * 系列列表
 */
public class XiLieMainActivity extends BaseActivity2 implements SwipeRefreshLayout.OnRefreshListener{
    private MySwipeRefresh swipeRefresh;
    int initialPage = 1;
    boolean hasLoaded = false;
    ViewPager viewPager;
    XTabLayout tabLayout;
    TextView tabTv;
    TextView secondTabTv;
    TextView thirdTabTv;
    /**
     * Only index 0 is ever filled in, so exactly one tab and one page are built.
     */
    String[] tabTitles = new String[3];
    int selectedTab = 0;
    int type = 0;
    private ConfirmDialog confirmDialog;
    FragmentTabHelper pagerAdapter;
    String itemId;
    ImageView backIv;
    /**
     * Holds a copy of the extras returned by the last shared-element return, set in
     * onActivityReenter.
     */
    private Bundle reenterBundle;
    @Override
    protected int getHeaderMode() {return 0;  }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xilie;
    }

    //刷新列表
    @RxSubscribe(code = 221, observeOnThread = EventThread.MAIN)
    public void refreshNum(String msg){
        // brandId starts null and stays null until this event arrives; until then the brand row
        // and series count clicks do nothing.
        brandId= (String)SpUtil.get("KEY_BRAND_ID","");
        brandNameTv.setText("所属品牌："+SpUtil.get("KEY_BRAND_NAME",""));
        xilieNumTv.setText(SpUtil.get("KEY_SERIES_NUM","")+"个系列");
    }

    /**
     * 显示确认对话框
     */

    public void showConfirmDialog(int method, String title, String sureName,
                                  String cancelName, Object object, boolean isDeposite, boolean isXiaBiInsufficient) {
        // A second call while a dialog is still showing is ignored, so rapid repeated calls cannot
        // stack dialogs; once the old one is dismissed, a fresh dialog is built with the new
        // arguments.
        if (confirmDialog == null || !confirmDialog.isShowing()) {
            confirmDialog = new ConfirmDialog(XiLieMainActivity.this, method,
                    0, title, sureName, cancelName, isXiaBiInsufficient);
            confirmDialog.setDeposite(isDeposite);
            confirmDialog.setData(object);
            confirmDialog.show();
        }
    }

    @Override
    public void initData() {
        // Registration here is matched by the unregister in onDestroy; without it the @RxSubscribe
        // method would never receive code 221.
        RxBus.getDefault().register(this);
    }

    @Override
    public void initListeners() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the app bar is fully expanded and grows negative as it
                // collapses, so pull-to-refresh is allowed only at the very top and cannot fight
                // the header's own scrolling.
                if(verticalOffset>=0){
                    swipeRefresh.setEnabled(true);
                }else{
                    swipeRefresh.setEnabled(false);
                }
                // Switches to the collapsed look once the header has scrolled far enough that only
                // the toolbar's height remains, e.g. a 600px header and 150px toolbar flip at
                // offset -450 and flip back above it.
                if (Math.abs(verticalOffset)>=headContainer.getHeight()-toolbar.getHeight()){
                    toolbar.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
                    backIv.setImageResource(R.mipmap.xilie_back);
                    backIv.setVisibility(View.GONE);
                    backHeadIv.setVisibility(View.VISIBLE);
                    titleTv.setTextColor(getResources().getColor(R.color.color_2d2c37));
                    titleTv.setVisibility(View.VISIBLE);
                    StatusBarUtil.setColor(XiLieMainActivity.this, R.color.color_ffffff);
                }else{
                    toolbar.setBackgroundColor(getResources().getColor(R.color.color_00000000));
                    backIv.setImageResource(R.mipmap.back);
                    backIv.setVisibility(View.VISIBLE);
                    backHeadIv.setVisibility(View.GONE);
                    titleTv.setTextColor(getResources().getColor(R.color.color_ffffff));
                    titleTv.setVisibility(View.GONE);
                    StatusBarUtil.setTransparent(XiLieMainActivity.this);
                }
            }
        });
        // Each of these views routes taps to onViewClick through ClickUtils.
        ClickUtils.setClickListener(toTopIv, this);
        ClickUtils.setClickListener(backIv, this);
        ClickUtils.setClickListener(backHeadIv, this);
        ClickUtils.setClickListener(xilieNumTv, this);
        ClickUtils.setClickListener(brandRl, this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
                // Keeps the tab styling in step when the page changes by swiping rather than by
                // tapping a tab.
                updateTabStyle(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Each tab position maps to the page with the same index; positions 1 and 2 are
                // handled, but initViews only adds tab 0.
                if (tab.getPosition()==0) {
                    viewPager.setCurrentItem(0);
                    updateTabStyle(0);
                }else if (tab.getPosition()==1) {
                    updateTabStyle(1);
                    viewPager.setCurrentItem(1);
                } else  if (tab.getPosition()==2) {
                    updateTabStyle(2);
                    viewPager.setCurrentItem(2);
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }
    /**
     * 更新tab样式
     */

    private void updateTabStyle(int position) {
        // Only position 0 has a style here: dark text, a drawable under the text as an indicator,
        // fake-bold and 18sp.
        if (position==0) {
            tabTv.setTextColor(getResources().getColor(R.color.color_222222));
            tabTv.setCompoundDrawablesWithIntrinsicBounds(0,0,0, R.drawable.tab_78fff6_bg);
            tabTv.getPaint().setFakeBoldText(true);
            tabTv.setTextSize(18);

        }
    }

    @Override
    public void onViewClick(View v, Object object) {
        switch (v.getId()) {
            case R.id.back_iv:
            case R.id.back_iv_head:
                finish();
                break;

            case R.id.xilie_num:
            case R.id.brand_rl:
                // The brand page is opened only after refreshNum has supplied a non-empty brand
                // id.
                if(TextUtils.isEmpty(brandId)){
                    return;
                }
                Intent intent =new Intent(this, BrandMainActivity.class);
                intent.putExtra("itemid",brandId);
                // The names and image passed on are those this activity itself received in its
                // intent, not the SpUtil values.
                intent.putExtra("china", brandChinaName);
                intent.putExtra("english", brandEnglishName);
                intent.putExtra("img", brandImgUrl);
                startActivity(intent);
                break;
            case R.id.to_top_iv:
                if (R.id.to_top_iv == v.getId()) {
                    //点击置顶,展开appbarlayout
                    appBarLayout.setExpanded(true);
                    // Code 223 carries the current page index so that subscribers can tell which
                    // list should scroll to its top.
                    RxBus.getDefault().post(223, viewPager.getCurrentItem());
                }
                break;
        }

    }
    private int clickedPosition;
    private View clickedView;
    String brandId,brandImgUrl,brandChinaName,brandEnglishName;
    @Override
    public void onLoadFinished(String methodName) {
        // onLoadStart and onLoadFinished bracket a request by switching the refresh spinner on and
        // off.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // The refresh is delegated: code 222 is posted with the current page index and the spinner
        // is stopped at once, without waiting for any result.
        RxBus.getDefault().post(222,viewPager.getCurrentItem());
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onLoadStart(String methodName) {
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void onLoadError(String methodName, String errorCode, String message) {
        ToastUtil.show(message);
    }

    @Override
    public void onLoadSuccess(String methodName, Object data) {
        if (isFinishing()) {
            return;
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // The returned extras are copied into reenterBundle, and the same intent is forwarded on
        // code 105 so that other subscribers can see where the viewer ended.
        reenterBundle = new Bundle(data.getExtras());
        RxBus.getDefault().post(105,data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    Toolbar toolbar;
    ImageView backHeadIv;
    TextView titleTv;
    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent=getIntent();
        // itemid is passed on to the list fragment; type is read but only stored.
        itemId=intent.getStringExtra("itemid");
        type=intent.getIntExtra("type",0);
        brandImgUrl =intent.getStringExtra("img");
        brandChinaName =intent.getStringExtra("china");
        brandEnglishName =intent.getStringExtra("english");
        tabTitles[0]="宝贝";
        toTopIv = findViewById(R.id.to_top_iv);
        borderTv = findViewById(R.id.border_tv);
        // Draws a 1-unit border in color_eeeeee around borderTv.
        ShapeUtils.setShape(borderTv, 1,
                R.color.color_eeeeee, 0, 0);
        chineseNameTv = findViewById(R.id.chinese_name);
        englishNameTv = findViewById(R.id.english_name);
        backIv = findViewById(R.id.back_iv);
        backHeadIv = findViewById(R.id.back_iv_head);
        titleTv = findViewById(R.id.title_tv);
        toolbar = findViewById(R.id.toolbar);
        headRl = findViewById(R.id.head_rl);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.activity_tab_layout1);
        swipeRefresh = findViewById(R.id.swipeRefreshLayout);
        headContainer = findViewById(R.id.head_container);
        headIv = findViewById(R.id.head_iv);
        headBg = findViewById(R.id.head_bg);
        headBgCover = findViewById(R.id.head_bg_cover);
        xilieNumTv = findViewById(R.id.xilie_num);
        brandNameTv = findViewById(R.id.brand_name);
        brandRl = findViewById(R.id.brand_rl);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headBg.getLayoutParams();
        // Both the header image and its cover overlay are given half the screen width as their
        // height, e.g. 540px on a 1080px-wide screen, so they keep a 2:1 box.
        params.height = DensityUtils.getScreenWidth() / 2;
        headBg.setLayoutParams(params);

        RelativeLayout.LayoutParams coverParams = (RelativeLayout.LayoutParams) headBgCover.getLayoutParams();
        coverParams.height = DensityUtils.getScreenWidth() / 2;
        headBgCover.setLayoutParams(coverParams);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_purple,
                android.R.color.holo_blue_bright,android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefresh.setOnRefreshListener(this);
        appBarLayout = findViewById(R.id.app_bar_layout);
        //维护viewpager+fragment
        pagerAdapter = new FragmentTabHelper(XiLieMainActivity.this, viewPager);

        XTabLayout.Tab tab = tabLayout.newTab();
        // Each tab uses a custom layout, and tabTv keeps a reference to its text so updateTabStyle
        // can restyle it.
        View view = LayoutInflater.from(this).inflate(R.layout.item_tab_home, null);
        tabTv = view.findViewById(R.id.tv_tab2);
        tab.setCustomView(view);
        tabTv.setText(tabTitles[0]);
        tabLayout.addTab(tab);
        // The fragment receives the tab title, the series item id and its own page index 0 as
        // arguments.
        Bundle bundle = new Bundle();
        bundle.putString("catename", tabTitles[0]);
        bundle.putString("itemid", itemId);
        bundle.putInt("curItem",0);
        pagerAdapter.addTab(XiLieListFragment.class, bundle);

        // Selecting the tab fires onTabSelected, which moves the pager to page 0 and styles the
        // tab; the next two calls repeat that directly.
        tabLayout.getTabAt(0).select();
        updateTabStyle(0);
        viewPager.setCurrentItem(0);
        chineseNameTv.setText(brandChinaName);
        englishNameTv.setText(brandEnglishName);
        // The same brand image fills the wide header (with a translucent placeholder colour) and
        // the small head icon (with an error image).
        ImageLoader.getInstance().loadWithPlaceholder(headBg,brandImgUrl,R.color.color_30000000);
        ImageLoader.getInstance().loadWithError(headIv,brandImgUrl,R.mipmap.trend_error);
        // This combined title is shown only in the collapsed toolbar, as set in onOffsetChanged.
        titleTv.setText(brandEnglishName+" "+brandChinaName);
    }

    TextView brandNameTv,xilieNumTv, chineseNameTv, englishNameTv;
    ImageView headIv, toTopIv, headBg, headBgCover;
    RelativeLayout headRl, brandRl;
    RelativeLayout headContainer;
    boolean isFirstLoad;
    TextView borderTv;
    boolean isCollapsed;
    AppBarLayout appBarLayout;

}
