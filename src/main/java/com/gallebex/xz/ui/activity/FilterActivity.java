/*
 * Shows goods categories as tabs, one GoodsFragment per category, with search and back controls.
 * initViews registers on RxBus and builds tabs from GoodsManager's current list. initData then
 * posts RxBus code 1, which this activity's own getGood receives; getGood loads goods only when
 * the KEY_GET_GOOD_SUCCESS flag is not set. A successful load appends tabs for the refreshed list,
 * and onDestroy unregisters from RxBus.
 */
package com.gallebex.xz.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.gallebex.xz.R;
import com.gallebex.xz.bean.Goods;
import com.gallebex.xz.data.cache.GoodsManager;
import com.gallebex.xz.presenter.GoodsRequest;
import com.gallebex.xz.base.pager.FragmentTabHelper;
import com.gallebex.xz.base.activity.BaseActivity;
import com.gallebex.xz.view.callback.RequestCallback;
import com.gallebex.xz.util.ActivityUtils;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.ShapeUtils;
import com.gallebex.xz.util.SpUtil;
import com.gallebex.xz.rxbus.EventThread;
import com.gallebex.xz.rxbus.RxBus;
import com.gallebex.xz.rxbus.RxSubscribe;
import com.gallebex.xz.ui.fragment.GoodsFragment;

import java.util.ArrayList;
import java.util.List;

public class FilterActivity extends BaseActivity implements RequestCallback {
    XTabLayout tabLayout;
    ViewPager viewPager;
    FragmentTabHelper pagerAdapter;
    GoodsRequest goodPresenter;
    LinearLayout searchLayout;
    ImageView backIv;
    private List<Goods> goods = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_filter;
    }

    @Override
    protected int getTitleBarHeight() {
        return 0;
    }

    /**
     * Always 0 here, so the pager opens on the first tab.
     */
    int currentPosition = 0;
    String goodClassKey = "goodClass";

    @Override
    public void onViewClick(View view, Object tag) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.ll_search:
                ActivityUtils.openActivity(this, SearchActivity.class, false);
                break;
        }
    }

    @RxSubscribe(code = 1, observeOnThread = EventThread.MAIN)
    public void getGood(String result) {
        // The flag read from SpUtil defaults to false, so a missing value also triggers a load.
        if (!(boolean) SpUtil.get("KEY_GET_GOOD_SUCCESS", false)) {
            // 没有获取到商品数据的时候获取，否则不获取
            goodPresenter = new GoodsRequest(goodClassKey, this);
            goodPresenter.loadGoods();
        }
    }

    @Override
    public void onRequestStart(String action) {
    }

    @Override
    public void onRequestFinish(String action) {

    }

    @Override
    public void onRequestSuccess(String action, Object data) {
        // Re-reads GoodsManager instead of using data, and appends to the tabs already added in
        // initViews. These bundles carry only catename and goodId, without the type and position
        // set in initViews.
        goods = GoodsManager.getInstance().getGoods();
        for (int i = 0; i < goods.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putString("catename", goods.get(i).getGoodsName());
            bundle.putString("goodId", goods.get(i).getGoodsId());
            pagerAdapter.addTab(GoodsFragment.class, bundle);
        }
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onRequestError(String action, String errorCode, String error) {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        RxBus.getDefault().register(this);
        tabLayout = findViewById(R.id.activity_type_layout);
        viewPager = findViewById(R.id.vp);
        searchLayout = findViewById(R.id.ll_search);
        backIv = findViewById(R.id.back_iv);
        // When the cache is empty, no tabs are built here, and only onRequestSuccess can add them.
        goods = GoodsManager.getInstance().getGoods();
        pagerAdapter = new FragmentTabHelper(this, viewPager);
        ShapeUtils.setShape(searchLayout, 0, 0, 23, R.color.color_f4f4f8);

        for (int i = 0; i < goods.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putString("catename", goods.get(i).getGoodsName());
            bundle.putString("goodId", goods.get(i).getGoodsId());
            bundle.putInt("type", 0);
            bundle.putInt("position", i);
            pagerAdapter.addTab(GoodsFragment.class, bundle);
        }
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(currentPosition);
        // Keeps every category page alive. For an empty list the value is 0, which is below
        // ViewPager's minimum, so ViewPager uses its default of 1.
        viewPager.setOffscreenPageLimit(goods.size());
    }

    @Override
    public void initListener() {
        ClickUtils.bindClick(searchLayout,this);
        ClickUtils.bindClick(backIv,this);
    }
    @Override
    public void initData() {
        // The post reaches getGood only if this activity is already registered, which initViews
        // does.
        RxBus.getDefault().post(1, "");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }
}
