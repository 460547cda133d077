package com.gallebex.xz.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gallebex.xz.R;
import com.gallebex.xz.base.activity.BaseActivity2;
import com.gallebex.xz.util.ActivityUtils;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.ImageLoader;

/**
 * First-run guide: pages through the "indexImgs" images ('|'-separated URLs), then goes on to
 * the entry screen.
 */
public class GuideActivity extends BaseActivity2 {

    ViewPager viewPager;
    TextView enterTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initViews(android.os.Bundle savedInstanceState) {
        viewPager = findViewById(R.id.guide_vp);
        enterTv = findViewById(R.id.guide_enter_tv);
        String[] images = getIntent().getStringExtra("indexImgs").split("\\|");
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.getInstance().load(imageView, images[position], R.mipmap.trend_error);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    @Override
    public void initListener() {
        ClickUtils.setOnClick(enterTv, this);
    }

    @Override
    public void onViewClick(View view, Object data) {
        ActivityUtils.startActivity(this, EntryActivity.class, true);
    }
}
