/*
 * A tabbed screen of lottery records. The "isShop" extra chooses one of two fixed tab sets, in
 * which titles pair by index with type codes, and it also sets the title text and whether the
 * publish button shows. initViews adds one MyLotteryFragment page per tab to FragmentTabHelper,
 * passing the type code and isShop as arguments, inflates a custom view for each tab and opens the
 * "curItem" tab. bindListeners keeps the ViewPager and the XTabLayout in step: a page change
 * selects the tab, and a tab selection moves the pager, and both restyle the tabs through
 * updateTabStyle. The publish button opens PublishLotteryActivity for a new entry, not an edit.
 */
package com.gallebex.xz.ui.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.gallebex.xz.R;
import com.gallebex.xz.base.pager.FragmentTabHelper;
import com.gallebex.xz.base.activity.BaseActivity;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.ShapeUtils;
import com.gallebex.xz.ui.fragment.MyLotteryFragment;
import com.gallebex.xz.ui.widget.PublicTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的抽奖
 */
public class MyLotteryActivity extends BaseActivity {

    PublicTitle titleBar;
    TextView publishButton;
    XTabLayout tabLayout;
    ViewPager viewPager;
    FragmentTabHelper tabAdapter;
    /**
     * Tab index to open first, taken from the "curItem" extra; it must be a valid index into the
     * chosen tab set.
     */
    int initialItem = 0;
    /**
     * Custom tab views in tab order, so index i here matches tab i and page i.
     */
    List<View> tabViews = new ArrayList<>();
    String tabTitles[] = {"全部", "已参加", "已中奖", "未中奖"};
    /**
     * Type code sent to each fragment, paired by index with tabTitles (All, Joined, Won, Not won);
     * the first tab sends an empty string.
     */
    String tabTypes[] = {"", "-1", "1", "0"};

    String shopTabTitles[] = {"全部", "已发布", "已开奖", "草稿", "已取消"};
    /**
     * Shop type codes, paired by index with shopTabTitles (All, Published, Drawn, Draft,
     * Cancelled).
     */
    String shopTabTypes[] = {"", "2", "3", "1", "0"};
    /**
     * Set in initViews from the "isShop" extra; it decides which tab arrays, title text and button
     * visibility are used.
     */
    boolean isShop = false;

    /**
     * Goes through every tab view: the one at pos shows its title_bg, bold text and the darker
     * color, while the others hide title_bg but keep its space and use regular grey text; the text
     * size stays 14 in both cases.
     */
    private void updateTabStyle(int pos) {
        for (int i = 0; i < tabViews.size(); i++) {
            View view = tabViews.get(i);
            if (i == pos) {
                view.findViewById(R.id.title_bg).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.title_tv)).setTextSize(14);
                ((TextView) view.findViewById(R.id.title_tv)).getPaint().setFakeBoldText(true);
                // setFakeBoldText changes the Paint directly, which does not itself ask the view
                // to redraw, so it is invalidated.
                view.findViewById(R.id.title_tv).invalidate();
                ((TextView) view.findViewById(R.id.title_tv)).setTextColor(getResources().getColor(R.color.color_222222));
            } else {
                view.findViewById(R.id.title_bg).setVisibility(View.INVISIBLE);
                ((TextView) view.findViewById(R.id.title_tv)).setTextSize(14);
                ((TextView) view.findViewById(R.id.title_tv)).getPaint().setFakeBoldText(false);
                view.findViewById(R.id.title_tv).invalidate();
                ((TextView) view.findViewById(R.id.title_tv)).setTextColor(getResources().getColor(R.color.color_959595));
            }
        }

    }

    @Override
    public void onClick(View view, Object o) {
        int id = view.getId();
        if (id == R.id.public_title_left) {
            finish();
        } else if (id == R.id.publish_lottery) {
            // Opens the publish screen for a new lottery, with both isGood and isEdit set to
            // false.
            Intent intent = new Intent(this, PublishLotteryActivity.class);
            intent.putExtra("isGood", false);
            intent.putExtra("isEdit", false);
            startActivity(intent);
        }
    }

    @Override
    public void bindListeners() {
        ClickUtils.setOnClick(titleBar.getLeftIv(), this);
        ClickUtils.setOnClick(publishButton, this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(final int i) {
                // A swipe restyles the tabs and selects the matching tab, so the tab strip follows
                // the pager.
                viewPager.setCurrentItem(i);
                updateTabStyle(i);
                tabLayout.getTabAt(i).select();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // A tapped tab moves the pager to the same index and restyles the tabs.
                viewPager.setCurrentItem(tab.getPosition());
                updateTabStyle(tab.getPosition());

            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        initialItem = intent.getIntExtra("curItem", 0);
        isShop = intent.getBooleanExtra("isShop", false);
        tabLayout = findViewById(R.id.activity_type_layout);
        titleBar = findViewById(R.id.public_title_fl);
        viewPager = findViewById(R.id.vp);
        publishButton = findViewById(R.id.publish_lottery);
        if (isShop) {
            titleBar.setTitleTv("我的抽奖");
            publishButton.setVisibility(View.VISIBLE);
        } else {
            titleBar.setTitleTv("抽奖记录");
            publishButton.setVisibility(View.GONE);
        }
        // The gradient is applied whether or not the button is visible.
        ShapeUtils.setGradient(publishButton, 0, 0, 24, 0, R.color.color_f40a5c, R.color.color_e13939, R.color.color_ee3838, GradientDrawable.Orientation.LEFT_RIGHT);
        // Equals the number of pages and becomes the offscreen limit, so every page stays in
        // memory once created, e.g. all 5 shop pages.
        int counts;
        if (isShop) {
            counts = shopTabTitles.length;
        } else counts = tabTitles.length;
        tabAdapter = new FragmentTabHelper(this, viewPager);
        if (isShop) {

            // Each loop pass adds a page and its tab together, so page i, tab i and tabViews[i]
            // line up; for example, shop tab 3 shows 草稿 and its fragment gets type "1".
            for (int i = 0; i < this.shopTabTitles.length; i++) {

                Bundle bundle = new Bundle();
                bundle.putString("type", shopTabTypes[i]);
                bundle.putBoolean("isShop", isShop);
                tabAdapter.addTab(MyLotteryFragment.class, bundle);

                //设置标签
                XTabLayout.Tab tab = tabLayout.newTab();
                // Inflated without a parent; the tab takes it as its custom view.
                View view = LayoutInflater.from(this).inflate(R.layout.item_tab_lottery, null);
                TextView title = view.findViewById(R.id.title_tv);
                tab.setCustomView(view);
                title.setText(shopTabTitles[i]);
                //添加到布局中
                tabLayout.addTab(tab);
                tabViews.add(view);
            }
        } else {
            // The same pairing applies to the user tabs: tab 1, 已参加, gets type "-1", and tab 2
            // gets "1".
            for (int i = 0; i < this.tabTitles.length; i++) {

                Bundle bundle = new Bundle();
                bundle.putString("type", this.tabTypes[i]);
                bundle.putBoolean("isShop", isShop);
                tabAdapter.addTab(MyLotteryFragment.class, bundle);

                //设置标签
                XTabLayout.Tab tab = tabLayout.newTab();
                View view = LayoutInflater.from(this).inflate(R.layout.item_tab_lottery, null);
                TextView title = view.findViewById(R.id.title_tv);
                tab.setCustomView(view);
                title.setText(tabTitles[i]);
                //添加到布局中
                tabLayout.addTab(tab);
                tabViews.add(view);
            }
        }
        // The page listener is not attached yet, so the starting tab is styled and selected here.
        updateTabStyle(initialItem);
        // Example: a curItem of 2 styles tab 2 as selected, selects it and moves the pager to page
        // 2.
        tabLayout.getTabAt(initialItem).select();
        viewPager.setCurrentItem(initialItem);

        viewPager.setOffscreenPageLimit(counts);

    }

    @Override
    public void initData() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_lottery;
    }

    @Override
    protected int getTitleType() {
        return 0;
    }
}
