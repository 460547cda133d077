/*
 * The first-run guide. The "indexImgs" images are shown in a Banner with autoplay off, so the user
 * swipes through them by hand. A tap on the enter button opens EntryActivity through
 * ActivityUtils.startActivity, passing true.
 */
package com.gallebex.xz.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gallebex.xz.R;
import com.gallebex.xz.base.activity.BaseActivity2;
import com.gallebex.xz.ui.widget.Banner;
import com.gallebex.xz.ui.widget.ViewPagerLoad;
import com.gallebex.xz.util.ActivityUtils;
import com.gallebex.xz.util.ClickUtils;

import java.util.Arrays;

/**
 * First-run guide: pages through the "indexImgs" images ('|'-separated URLs), then goes on to
 * the entry screen.
 */
public class GuideActivity extends BaseActivity2 {

    Banner banner;
    TextView enterTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        banner = findViewById(R.id.guide_banner);
        enterTv = findViewById(R.id.guide_enter_tv);
        banner.setImageLoader(new ViewPagerLoad());
        // The pattern is escaped because '|' means alternation in a regex. "a|b|c" gives three
        // pages, and split drops trailing empty parts. The "indexImgs" extra must be present.
        banner.setImages(Arrays.asList(getIntent().getStringExtra("indexImgs").split("\\|")));
        banner.setAutoPlay(false);
        banner.start();
    }

    @Override
    public void initListener() {
        ClickUtils.setOnClick(enterTv, this);
    }

    @Override
    public void onViewClick(View view, Object data) {
        // Only the enter button is bound, so every click here leads to the entry screen.
        ActivityUtils.startActivity(this, EntryActivity.class, true);
    }
}
