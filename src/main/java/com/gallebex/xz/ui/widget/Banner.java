/*
 * A FrameLayout holding a ViewPager with a row of dots along its bottom. start() rebuilds the dots
 * and an adapter over images. With N > 1 images the adapter has N + 2 pages, where page 0 shows
 * the last image and page N + 1 the first; when scrolling settles on either, the pager jumps
 * without animation to the matching real page, so the loop looks seamless. toReal maps pager
 * positions to image indices for the dots, for loading and for clicks. Setters take effect at the
 * next start(). Auto play posts playTask, which start() and detaching remove.
 */
package com.gallebex.xz.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gallebex.xz.R;
import com.gallebex.xz.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * An image carousel: a looping pager of the images with a dot indicator and auto play. With more
 * than one image the pages are [last, 1..N, first], so a page listener sees the images at
 * positions 1..N; a tap reports the 0-based image index.
 */
public class Banner extends FrameLayout {

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final List<Object> images = new ArrayList<>();
    /**
     * Creates and fills each page's image view; replace it before start() to change how images are
     * shown.
     */
    private ViewPagerLoad imageLoader = new ViewPagerLoad();
    private BannerItemClickListener clickListener;
    private ViewPager.OnPageChangeListener pageListener;
    private boolean autoPlay = true;
    private int delayTime = 2000;
    /**
     * Advances one page and reposts itself; with one image or fewer it stops reposting. It relies
     * on the idle jump to wrap: from page N it moves to N + 1, which then jumps to 1.
     */
    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = DensityUtils.dp2px(8);
        addView(indicator, params);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageListener != null) {
                    pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < indicator.getChildCount(); i++) {
                    // Only the dot at the image index of the selected page is shown as selected.
                    indicator.getChildAt(i).setBackgroundResource(i == toReal(position)
                            ? R.drawable.shape_dot_select : R.drawable.shape_dot_unselect);
                }
                if (pageListener != null) {
                    pageListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                int count = images.size();
                if (state == ViewPager.SCROLL_STATE_IDLE && count > 1) {
                    // Settling on a copy page jumps to its real twin: page 0 goes to page count,
                    // and page count + 1 goes to page 1.
                    if (viewPager.getCurrentItem() == 0) {
                        viewPager.setCurrentItem(count, false);
                    } else if (viewPager.getCurrentItem() == count + 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
                if (pageListener != null) {
                    pageListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    private int toReal(int position) {
        int count = images.size();
        // Shifts by one for the leading copy page. With count 3, positions 0 to 4 map to 2, 0, 1,
        // 2, 0; with one image or none every position maps to 0.
        return count <= 1 ? 0 : (position - 1 + count) % count;
    }

    /**
     * 0 shows no indicator; any other style shows the dots.
     */
    public void setBannerStyle(int style) {
        indicator.setVisibility(style == 0 ? GONE : VISIBLE);
    }

    /**
     * 5 puts the dots on the left, 7 on the right, anything else in the centre.
     */
    public void setIndicatorGravity(int gravity) {
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        params.gravity = Gravity.BOTTOM | (gravity == 5 ? Gravity.START : gravity == 7 ? Gravity.END : Gravity.CENTER_HORIZONTAL);
        indicator.setLayoutParams(params);
    }

    public void setImageLoader(ViewPagerLoad imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setImages(List<?> images) {
        this.images.clear();
        // Only stores the images; nothing is shown until start().
        this.images.addAll(images);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setOnBannerListener(BannerItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnBannerClickListener(BannerItemClickListener listener) {
        setOnBannerListener(listener);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageListener = listener;
    }

    /**
     * Shows the images set so far from the first one, and starts playing when asked to.
     */
    public void start() {
        // Removing a pending tick first keeps repeated start() calls from speeding up the play
        // rate.
        removeCallbacks(playTask);
        indicator.removeAllViews();
        int count = images.size();
        // A single image gets no dots.
        for (int i = 0; count > 1 && i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(6), DensityUtils.dp2px(6));
            params.leftMargin = params.rightMargin = DensityUtils.dp2px(3);
            dot.setBackgroundResource(i == 0 ? R.drawable.shape_dot_select : R.drawable.shape_dot_unselect);
            indicator.addView(dot, params);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Two copy pages are added only when the images loop; 0 or 1 images give exactly
                // that many pages.
                return count > 1 ? count + 2 : count;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The image index is captured so a tap reports 0..N-1, not the pager position.
                int real = toReal(position);
                ImageView imageView = imageLoader.createImageView(getContext());
                imageLoader.displayImage(getContext(), images.get(real), imageView);
                imageView.setOnClickListener(v -> {
                    if (clickListener != null) {
                        clickListener.onItemClick(v, real);
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Opens on page 1, the first real image, when the copy pages are present.
        viewPager.setCurrentItem(count > 1 ? 1 : 0, false);
        if (autoPlay) {
            postDelayed(playTask, delayTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(playTask);
        super.onDetachedFromWindow();
    }
}
