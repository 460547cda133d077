/*
 * The photo viewer. It splits "images" on '|' and shows one ImageView per URL in a ViewPager,
 * whose adapter builds a page when it is needed and removes it when it is dropped. Each page's
 * transition name is its URL, so a shared-element return can match the page to the caller's view.
 * A tap on any image calls supportFinishAfterTransition. finishAfterTransition then sets RESULT_OK
 * with the current page as "index" before the transition runs, which MainActivity receives in
 * onActivityReenter.
 */
package com.gallebex.xz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gallebex.xz.R;
import com.gallebex.xz.base.activity.BaseActivity2;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.ImageLoader;

/**
 * The photo viewer: pages through "images" ('|'-joined URLs) from "position"; a tap or back
 * closes it, handing back the page shown as "index" for the return transition.
 */
public class TouchImageViewActivity extends BaseActivity2 {

    ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_touch_image;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The "images" extra must be present; "a|b" gives two pages.
        String[] images = getIntent().getStringExtra("images").split("\\|");
        viewPager = findViewById(R.id.touch_image_vp);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its own view, so identity is all that is compared.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                // Two equal URLs get the same transition name.
                ViewCompat.setTransitionName(image, images[position]);
                ImageLoader.getInstance().load(image, images[position], 0);
                ClickUtils.bindClick(image, TouchImageViewActivity.this);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // ViewPager clamps the index, so a "position" past the end opens the last page.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    @Override
    public void onViewClick(View view, Object data) {
        supportFinishAfterTransition();
    }

    @Override
    public void finishAfterTransition() {
        // The result holds the page shown now, not the one that was opened, so the caller can
        // return the transition to the matching thumbnail.
        setResult(RESULT_OK, new Intent().putExtra("index", viewPager.getCurrentItem()));
        super.finishAfterTransition();
    }
}
