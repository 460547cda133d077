package com.gallebex.xz.ui.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.gallebex.xz.R;
import com.gallebex.xz.base.activity.BaseActivity2;
import com.gallebex.xz.base.pager.FragmentTabHelper;
import com.gallebex.xz.ui.fragment.IncomeFragment;
import com.gallebex.xz.ui.fragment.LotteryFragment;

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
        tabHelper.addTab(LotteryFragment.class, tab("免费抽奖"));
        Bundle income = tab("收益");
        income.putString("type", "1");
        tabHelper.addTab(IncomeFragment.class, income);
        tabLayout.setupWithViewPager(viewPager);
    }

    private static Bundle tab(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("catename", title);
        return bundle;
    }
}
