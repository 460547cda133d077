/*
 * Shows one note as a full-width square photo carousel, with its description and the logged-in
 * user's name and avatar. The ShowBean comes from the intent extra "showBean", and its photo field
 * holds several image URLs joined with "|". initData needs the views that initViews finds, then
 * sizes the banner and builds it. Tapping a photo opens TouchImageViewActivity with a
 * shared-element transition keyed by that photo's URL. When the viewer returns, onActivityReenter
 * stores the returned extras, and the exit callback remaps the transition to the photo index
 * reported there.
 */
package com.gallebex.xz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.app.SharedElementCallback;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.gallebex.xz.R;
import com.gallebex.xz.app.AMTApplication;
import com.gallebex.xz.bean.ShowBean;
import com.gallebex.xz.base.activity.BaseActivity2;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.DensityUtils;
import com.gallebex.xz.util.ImageLoader;
import com.gallebex.xz.util.ShapeUtils;
import com.gallebex.xz.ui.widget.Banner;
import com.gallebex.xz.ui.widget.BannerItemClickListener;
import com.gallebex.xz.ui.widget.ExpandableTextView;
import com.gallebex.xz.ui.widget.ViewPagerLoad;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 秀记详情
 */

public class XiuJiDetailActivity extends BaseActivity2 {
    Banner banner;
    ExpandableTextView descriptionTv;
    TextView pageNumTv;
    ShowBean showBean;
    ImageView closeIv;
    @Override
    protected int getHeaderMode() {
        return 0;
    }

    /**
     * Set by onActivityReenter and cleared after one use inside onMapSharedElements, so the
     * remapping applies only to the return that supplied it.
     */
    private Bundle reenterBundle;
    /**
     * The banner view tapped last; it serves as the shared element both when opening the viewer
     * and when returning from it.
     */
    private View clickedView;
    private int clickedPosition;

    @Override
    public void initData() {
        // The description text is the note's title, shown through ExpandableTextView.
        showBean=(ShowBean)getIntent().getSerializableExtra("showBean");
        descriptionTv.setContent(showBean.getTitle(),true);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        // The banner height is set to the screen width, making the carousel square, e.g.
        // 1080x1080.
        params.height = DensityUtils.getScreenWidth();
        banner.setLayoutParams(params);
        initBanner();
    }

    @Override
    public void onViewClick(View v, Object object) {
        switch (v.getId()) {
            case R.id.close_iv:
                finish();
                break;
        }

    }

    @Override
    public void onLoadFinished(String methodName) {

    }

    @Override
    public void onLoadStart(String methodName) {

    }

    @Override
    public void onLoadError(String methodName, String errorCode, String message) {

    }

    @Override
    public void onLoadSuccess(String methodName, Object data) {
        if (isFinishing()) {
            return;
        }
    }

    @Override
    public void initListeners() {
        ClickUtils.setClickListener(closeIv, this);
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        reenterBundle = new Bundle(data.getExtras());
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        descriptionTv = findViewById(R.id.expandable_text);
        banner = findViewById(R.id.banner);
        pageNumTv = findViewById(R.id.num_tv);
        closeIv = findViewById(R.id.close_iv);
        nameTv = findViewById(R.id.name_tv);
        headIv = findViewById(R.id.head_iv);
        // Gives the page counter a rounded translucent dark background.
        ShapeUtils.setShape(pageNumTv, 0,
                0, 20, R.color.color_50000000);
    }

    ImageView headIv;
    TextView nameTv;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_xiuji_detail;
    }
    /**
     * 初始化Banner
     */

    private void initBanner() {

        // The name and avatar always come from the logged-in user, not from the note.
        nameTv.setText(AMTApplication.getLoginUser().getNickName());
        ImageLoader.getInstance().loadHeadImage(headIv, AMTApplication.getLoginUser().getHeadImg(),R.mipmap.headimg);
        // 元素共享
        ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                if (reenterBundle != null) {
                    // 获取到回传的index
                    int index = reenterBundle.getInt("index", 0);
                    // The default mapping is dropped and replaced with the photo at the returned
                    // index, so the return animation lands on the image the viewer ended on; this
                    // relies on the photo URLs matching the transition names used at launch.
                    sharedElements.clear();
                    names.clear();
                    sharedElements.put(showBean.getPhoto().split("\\|")[index], clickedView);
                    reenterBundle = null;
                }
            }
        });

        // Splits on a literal "|" (escaped, since split takes a regex); e.g. "a|b|c" gives three
        // photos and the counter starts at "1/3".
        String [] photos=showBean.getPhoto().split("\\|");
        pageNumTv.setText("1/"+ photos.length);

        ArrayList<String> imgUrlList = new ArrayList<>();
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 1 to N are written to the counter; any other position leaves the
                // previous text in place.
                if (position<=photos.length&&position>0){
                    pageNumTv.setText(position+"/"+ photos.length);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        for (int i = 0; i < photos.length; i++) {
            imgUrlList.add(photos[i]);
            // setOnBannerClickListener is called once per photo with the same kind of listener;
            // the click handler uses the tapped position, not the loop index.
            banner.setOnBannerClickListener(new BannerItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    clickedPosition = position;
                    clickedView = view;
                    Intent intent = new Intent(XiuJiDetailActivity.this, TouchImageViewActivity.class);
                    // The viewer receives the whole "|"-joined string plus the tapped index, and
                    // the transition name is the URL at that index.
                    intent.putExtra("images", showBean.getPhoto());
                    intent.putExtra("position", position);
                    Bundle options = ActivityOptionsCompat.makeSceneTransitionAnimation(XiuJiDetailActivity.this, view,showBean.getPhoto().split("\\|")[position]).toBundle();
                    ContextCompat.startActivity(XiuJiDetailActivity.this, intent, options);
                }
            });
        }
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        banner.setImageLoader(new ViewPagerLoad());
        banner.setImages(imgUrlList);
        //设置是否是自动轮播
        banner.setAutoPlay(true);
        //设置轮播的间隔时间
        banner.setDelayTime(3000);
        //设置开始轮播
        banner.start();
    }
}
