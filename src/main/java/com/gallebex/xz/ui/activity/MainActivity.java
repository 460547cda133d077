/*
 * The signed-in home. Four fragments are added through FragmentTabHelper over one ViewPager, and
 * XTabLayout is linked to that pager. Each tab's arguments carry its title under "catename", and
 * the income tab also gets "type" "1". When the photo viewer closes with a transition, its result
 * intent is forwarded to the trend tab on bus code 6.
 */
package com.gallebex.xz.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.gallebex.xz.R;
import com.gallebex.xz.base.activity.BaseActivity2;
import com.gallebex.xz.base.pager.FragmentTabHelper;
import com.gallebex.xz.rxbus.RxBus;
import com.gallebex.xz.ui.fragment.HomeTrendFragment;
import com.gallebex.xz.ui.fragment.IncomeFragment;
import com.gallebex.xz.ui.fragment.LotteryFragment;
import com.gallebex.xz.ui.fragment.MineFragment;

/**
 * The main screen after sign-in: the app's top-level fragments as tabs.
 */
public class MainActivity extends BaseActivity2 {

    XTabLayout tabLayout;
    ViewPager viewPager;
    FragmentTabHelper tabHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        tabLayout = findViewById(R.id.main_tab);
        viewPager = findViewById(R.id.main_vp);
        tabHelper = new FragmentTabHelper(this, viewPager);
        // The order of addTab calls is the tab order: lottery, income, trend, mine.
        tabHelper.addTab(LotteryFragment.class, tab("免费抽奖"));
        Bundle income = tab("收益");
        income.putString("type", "1");
        tabHelper.addTab(IncomeFragment.class, income);
        tabHelper.addTab(HomeTrendFragment.class, tab("动态"));
        tabHelper.addTab(MineFragment.class, tab("我的"));
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Back from the photo viewer: the trend tab remaps its shared photo (code 6).
     */
    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // The result intent from TouchImageViewActivity carries the "index" of the last page
        // shown, and it is posted unchanged.
        RxBus.getDefault().post(6, data);
    }

    /**
     * Builds the argument bundle each tab starts from, holding only the title.
     */
    private static Bundle tab(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("catename", title);
        return bundle;
    }
}
