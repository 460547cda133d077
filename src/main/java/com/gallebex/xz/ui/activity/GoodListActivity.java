/*
 * Shows goods categories as HomeItemFragment tabs, with search, back-to-top, invite and close
 * controls, using the fragment_home layout. initViews registers on RxBus and builds tabs from
 * GoodsManager's cached list. initData posts RxBus code 1 to this activity's own getGood, which
 * loads goods only while KEY_GET_GOOD_SUCCESS is unset. A successful load appends tabs for the
 * refreshed list, and onDestroy unregisters from RxBus.
 */
package com.gallebex.xz.ui.activity;

import android.content.Intent;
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
import com.gallebex.xz.base.activity.BaseActivity2;
import com.gallebex.xz.util.ActivityUtils;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.ShapeUtils;
import com.gallebex.xz.util.SpUtil;
import com.gallebex.xz.rxbus.EventThread;
import com.gallebex.xz.rxbus.RxBus;
import com.gallebex.xz.rxbus.RxSubscribe;
import com.gallebex.xz.ui.fragment.HomeItemFragment;

import java.util.ArrayList;
import java.util.List;

public class GoodListActivity extends BaseActivity2 {
    XTabLayout tabLayout;
    ViewPager viewPager;
    FragmentTabHelper pagerAdapter;
    GoodsRequest goodPresenter;
    LinearLayout searchLayout;
    ImageView toTopIv;
    ImageView invivateIv;
    ImageView closeIv;
    private List<Goods> goods = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected int getTitleBarHeight() {
        return 0;
    }

    /**
     * Always 0, so the pager opens on the first category.
     */
    int currentPosition = 0;
    String goodClassKey = "goodClass";

    @Override
    public void onViewClick(View view, Object tag) {
        // The switch handles search and close. Back-to-top and invite fall to its default branch
        // and are handled by the checks after it.
        switch (view.getId()) {
            case R.id.ll_search:
            case R.id.public_title_right:
                ActivityUtils.openActivity(this, SearchActivity.class, false);
                break;
            case R.id.close_iv:
                finish();
                break;
            default:
                break;
        }
        if (R.id.to_top_iv == view.getId()) {
            // Posts the index of the visible page on code 85, so a subscriber can act on just that
            // tab.
            RxBus.getDefault().post(85, viewPager.getCurrentItem());
        } else if (R.id.invivate_iv == view.getId()) {
            Intent intent = new Intent(this, InvivateActivity.class);
            intent.putExtra("type", 0);
            startActivity(intent);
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
    public void onRequestSuccess(String action, Object data) {
        // Tabs built here carry catename, goodId, position and server, as those built in initViews.
        goods = GoodsManager.getInstance().getGoods();
        // Unlike in initViews, these bundles carry no type entry. The new tabs are appended after
        // any already built rather than replacing them.
        for (int i = 0; i < goods.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putString("catename", goods.get(i).getGoodsName());
            bundle.putString("goodId", goods.get(i).getGoodsId());
            bundle.putInt("position", i);
            bundle.putString("server", goods.get(i).getService_id());
            pagerAdapter.addTab(HomeItemFragment.class, bundle);
        }
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        RxBus.getDefault().register(this);
        tabLayout = findViewById(R.id.activity_type_layout);
        viewPager = findViewById(R.id.vp);
        searchLayout = findViewById(R.id.ll_search);
        toTopIv = findViewById(R.id.to_top_iv);
        invivateIv = findViewById(R.id.invivate_iv);
        closeIv = findViewById(R.id.close_iv);
        // With an empty cache, no tabs are built here, and only onRequestSuccess can add them.
        goods = GoodsManager.getInstance().getGoods();
        pagerAdapter = new FragmentTabHelper(this, viewPager);
        ShapeUtils.setShape(searchLayout, 0, 0, 23, R.color.color_f0f0f0);

        for (int i = 0; i < goods.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putString("catename", goods.get(i).getGoodsName());
            bundle.putString("goodId", goods.get(i).getGoodsId());
            bundle.putInt("type", 0);
            bundle.putInt("position", i);
            // Each tab also receives its category's service id under the key server.
            bundle.putString("server", goods.get(i).getService_id());
            pagerAdapter.addTab(HomeItemFragment.class, bundle);
        }
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(currentPosition);
        // Keeps every category page alive. An empty list gives 0, which ViewPager raises to its
        // default of 1.
        viewPager.setOffscreenPageLimit(goods.size());
    }

    @Override
    public void initListener() {
        ClickUtils.bindClick(searchLayout, this);
        ClickUtils.bindClick(toTopIv, this);
        ClickUtils.bindClick(invivateIv, this);
        ClickUtils.bindClick(closeIv, this);
    }

    @Override
    public void initData() {
        // Delivered to getGood only if this activity has already registered, which initViews does.
        RxBus.getDefault().post(1, "");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestStart(String action) {
    }

    @Override
    public void onRequestFinish(String action) {

    }


    @Override
    public void onRequestError(String action, String errorCode, String error) {
    }

}
