/*
 * Shows a user's profile page: a square header image with avatar, name, signature,
 * like/fans/following counts, a follow button, and a tabbed UserDetailFragment below. initView
 * binds the views and builds the tab. initListener wires the scroll, click and tab listeners.
 * initData registers with RxBus and asks UserDetailPresenter for the profile. Results return
 * through the tag-keyed onRequest callbacks: detailTag fills the header, and addAttentionTag flips
 * the follow state. The cached userInfo is shared by the click handlers. RxBus codes 165 and 32
 * reload the profile, and code 103 handles choices from the more dialog.
 */
package com.gallebex.xz.ui.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.gallebex.xz.R;
import com.gallebex.xz.app.AMTApplication;
import com.gallebex.xz.base.activity.BaseActivity2;
import com.gallebex.xz.base.pager.FragmentTabHelper;
import com.gallebex.xz.dialog.ConfirmDialog;
import com.gallebex.xz.dialog.ListDialog;
import com.gallebex.xz.bean.UserInfo;
import com.gallebex.xz.presenter.AttentionPresenter;
import com.gallebex.xz.presenter.UserDetailPresenter;
import com.gallebex.xz.util.ActivityUtils;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.DensityUtils;
import com.gallebex.xz.util.ImageLoader;
import com.gallebex.xz.util.ShapeUtils;
import com.gallebex.xz.util.SpUtil;
import com.gallebex.xz.util.StatusBarUtil;
import com.gallebex.xz.util.ToastUtil;
import com.gallebex.xz.rxbus.EventThread;
import com.gallebex.xz.rxbus.RxBus;
import com.gallebex.xz.rxbus.RxSubscribe;
import com.gallebex.xz.ui.fragment.UserDetailFragment;
import com.gallebex.xz.ui.widget.MySwipeRefresh;
import com.androidkun.xtablayout.XTabLayout;

/**
 * 用户详情界面
 */
public class UserDetailActivity extends BaseActivity2 implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Profile owner's id from the "user_id" extra; used for the profile request, the fragment
     * bundle and the own-profile check in updateTabStyle.
     */
    String userId;
    /**
     * Last profile returned under detailTag; it stays null until the first success, so the click
     * handlers return early while it is null.
     */
    private UserInfo userInfo;
    /**
     * Kept so showConfirmDialog can skip building a second dialog while one is still showing.
     */
    private ConfirmDialog confirmDialog;

    private Bundle mReenterState;

    AppBarLayout appBarLayout;
    RelativeLayout headContainer;
    Toolbar toolbar;
    RelativeLayout headRl;
    ImageView headBg;
    ImageView headBgCover;

    TextView tab1Tv;
    TextView tab2Tv;

    UserDetailPresenter userDetailPresenter;
    AttentionPresenter attentionPresenter;

    boolean isRefreshing; //刷新状态
    boolean isLoaded;

    int mode = 1;
    boolean isDeposit = false;//是否充值

    TextView titleTv;
    TextView nameTv;
    TextView signTv;
    TextView likeTv;
    TextView fansTv;
    TextView attentionNumTv;

    ImageView headIv;
    ImageView headHeadIv;
    ImageView editIv;
    TextView attentionTv;
    TextView attentionHeadTv;

    ImageView backIv;
    ImageView shareIv;

    private MySwipeRefresh swipeRefreshLayout;

    XTabLayout tabLayout;
    ViewPager viewPager;
    String[] tabTitles = new String[2];;

    FragmentTabHelper pagerAdapter;
    int tabPosition = 0;
    /**
     * onRequestSuccess compares the incoming tag with this value to tell a profile load from a
     * follow toggle.
     */
    String detailTag = "userDetailTag";
    private int tabIndex;
    private View tabView;
    int type = 0;

    /**
     * Tag given to AttentionPresenter; onRequestSuccess matches it to apply the follow toggle.
     */
    String addAttentionTag = "AddAttentionPresenter";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_userdetail;
    }

    @Override
    protected int getTitleLayoutId() {
        return 0;
    }

    @Override
    public void initView(Bundle state) {
        // The transparent status bar lets the header image show beneath it; the offset listener
        // swaps to a solid white bar once the header collapses.
        StatusBarUtil.setTransparent(this);
        userId = getIntent().getStringExtra("user_id");
        type = getIntent().getIntExtra("type", 0);
        tabTitles[0] = getString(R.string.user_tab1);
        tabTitles[1] = getString(R.string.user_tab2);
        nameTv = findViewById(R.id.name_tv);
        signTv = findViewById(R.id.sign_tv);
        backIv = findViewById(R.id.back_iv);
        titleTv = findViewById(R.id.title_tv);
        shareIv = findViewById(R.id.share_iv);
        toolbar = findViewById(R.id.toolbar);
        headRl = findViewById(R.id.head_rl);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.activity_tab_layout1);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        editIv = findViewById(R.id.bottom_iv);
        headContainer = findViewById(R.id.head_container);
        headIv = findViewById(R.id.head_iv);
        headBg = findViewById(R.id.head_bg);
        headBgCover = findViewById(R.id.head_bg_cover);
        likeTv = findViewById(R.id.like_tv);
        fansTv = findViewById(R.id.fans_tv);
        attentionNumTv = findViewById(R.id.attention_num_tv);
        attentionHeadTv = findViewById(R.id.attention_head_tv);
        attentionTv = findViewById(R.id.attention_tv);
        headHeadIv = findViewById(R.id.head_head_iv);
        // The background and its cover both get the screen width as their height, so the header is
        // square, e.g. a 1080px wide screen gives a 1080px tall image.
        RelativeLayout.LayoutParams headBgParams = (RelativeLayout.LayoutParams) headBg.getLayoutParams();
        headBgParams.height = DensityUtils.getScreenWidth();
        headBg.setLayoutParams(headBgParams);
        RelativeLayout.LayoutParams coverParams = (RelativeLayout.LayoutParams) headBgCover.getLayoutParams();
        coverParams.height = DensityUtils.getScreenWidth();
        headBgCover.setLayoutParams(coverParams);

        //初始化swiperefreshlayout
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_purple,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        );
        // Pull-to-refresh calls onRefresh; the offset listener enables it only while the app bar
        // is fully expanded.
        swipeRefreshLayout.setOnRefreshListener(this);

        appBarLayout = findViewById(R.id.app_bar_layout);
        //FragmentTabHelper管理tab页
        pagerAdapter = new FragmentTabHelper(this, viewPager);
        //添加tab
        XTabLayout.Tab tab;
        // Only one tab is created. It hosts a UserDetailFragment whose bundle carries the second
        // tab title as "catename" and the profile's userId.
        tab = tabLayout.newTab();
        Bundle bundle;
        bundle = new Bundle();
        bundle.putString("catename", tabTitles[1]);
        bundle.putString("userId", userId);
        pagerAdapter.addFragment(UserDetailFragment.class, bundle);
        View view = LayoutInflater.from(this).inflate(R.layout.item_tab_home, null);
        tab2Tv = view.findViewById(R.id.tv_tab2);
        tab.setCustomView(view);
        tab2Tv.setText(tabTitles[1]);
        tabLayout.addTab(tab);
        // Selects the single tab, applies the position-0 style and shows page 0.
        tabLayout.getTabAt(0).select();
        updateTabStyle(0);
        viewPager.setCurrentItem(0);
        tabLayout.setVisibility(View.VISIBLE);

        shareIv.setImageResource(R.mipmap.share_white);
        // Zero counts fill the three stat labels until the profile request returns real values.
        showInvitationCounts(0, 0, 0);
    }

    /**
     * 展示邀请数量
     */
    private void showInvitationCounts(int likeCount, int fansCount, int attentionCount) {
        // Each label is formatted from the same invitation_intr pattern with a count and a label
        // word, then its tail is shrunk to 11dp (true makes the size dip-based). The like label
        // spans its last 3 characters, and the fans and following labels their last 2; for a
        // 10-character like text the span covers indices 7 to 10.
        String likeText = ActivityUtils.formatString(R.string.invitation_intr, likeCount, getString(R.string.userdetail_tab1));
        int index = likeText.length();
        Spannable likeSpannable = new SpannableString(likeText);
        AbsoluteSizeSpan likeSizeSpan = new AbsoluteSizeSpan(11, true);
        likeSpannable.setSpan(likeSizeSpan, index - 3, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        likeTv.setText(likeSpannable);
        String fansText = ActivityUtils.formatString(R.string.invitation_intr, fansCount, getString(R.string.userdetail_tab2));
        index = fansText.length();
        Spannable fansSpannable = new SpannableString(fansText);
        AbsoluteSizeSpan fansSizeSpan = new AbsoluteSizeSpan(11, true);
        fansSpannable.setSpan(fansSizeSpan, index - 2, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fansTv.setText(fansSpannable);
        String attentionText = ActivityUtils.formatString(R.string.invitation_intr, attentionCount, getString(R.string.userdetail_tab3));
        index = attentionText.length();
        Spannable attentionSpannable = new SpannableString(attentionText);
        AbsoluteSizeSpan attentionSizeSpan = new AbsoluteSizeSpan(11, true);
        attentionSpannable.setSpan(attentionSizeSpan, index - 2, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        attentionNumTv.setText(attentionSpannable);
    }


    @Override
    public void initListener() {
        // AppBarLayout reports 0 when fully expanded and increasingly negative offsets as it
        // collapses.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged (AppBarLayout appBarLayout,int verticalOffset){
                // Refresh is allowed only at offset 0, so a downward drag while collapsed scrolls
                // the bar back instead of starting a refresh.
                if (verticalOffset >= 0) {
                    swipeRefreshLayout.setEnabled(true);//开启SwipeRefreshLayout
                } else {
                    swipeRefreshLayout.setEnabled(false);//关闭SwipeRefreshLayout
                }

                // At least header height minus toolbar height of scroll counts as collapsed: white
                // bar, dark icons, and the title, small avatar and follow button appear. Example:
                // header 600px and toolbar 150px, so an offset of -450 or lower shows this style,
                // while -449 keeps the transparent one.
                if (Math.abs(verticalOffset) >= (headContainer.getHeight() - toolbar.getHeight())) {
                    toolbar.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
                    backIv.setImageResource(R.mipmap.good_detail_back_black);
                    shareIv.setImageResource(R.mipmap.share_black);
                    titleTv.setTextColor(getResources().getColor(R.color.color_222222));
                    titleTv.setVisibility(View.VISIBLE);
                    headHeadIv.setVisibility(View.VISIBLE);
                    attentionHeadTv.setVisibility(View.VISIBLE);
                    StatusBarUtil.setColor(UserDetailActivity.this, R.color.color_ffffff);
                } else {
                    // The expanded style undoes each change above, so scrolling back restores the
                    // transparent bar.
                    toolbar.setBackgroundColor(getResources().getColor(R.color.color_00000000));
                    backIv.setImageResource(R.mipmap.chat_back);
                    shareIv.setImageResource(R.mipmap.share_white);
                    titleTv.setTextColor(getResources().getColor(R.color.color_ffffff));
                    titleTv.setVisibility(View.GONE);
                    headHeadIv.setVisibility(View.GONE);
                    attentionHeadTv.setVisibility(View.GONE);
                    StatusBarUtil.setTransparent(UserDetailActivity.this);
                }
            }
        });
        // Each bound view is told apart by id in onViewClick; the more button is looked up here
        // because no field holds it.
        ClickUtils.bindClick(backIv, this);
        ClickUtils.bindClick(shareIv, this);
        ClickUtils.bindClick(editIv, this);
        ClickUtils.bindClick(attentionNumTv, this);
        ClickUtils.bindClick(fansTv, this);
        ClickUtils.bindClick(attentionHeadTv, this);
        ClickUtils.bindClick(attentionTv, this);
        ClickUtils.bindClick(findViewById(R.id.more_iv), this);

        //当前页面改变的监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes keep the tab style in step with the page; setCurrentItem on the already
                // selected page leaves it there.
                viewPager.setCurrentItem(position);
                updateTabStyle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            /**
             * Called when a tab enters the selected state.
             *
             * @param tab The tab that was selected
             */
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Tab taps move the pager and restyle; positions other than 0 and 1 are ignored.
                if (tab.getPosition() == 0) {
                    viewPager.setCurrentItem(0);
                    updateTabStyle(0);
                } else if (tab.getPosition() == 1) {
                    updateTabStyle(1);
                    viewPager.setCurrentItem(1);
                }
            }

            /**
             * Called when a tab exits the selected state.
             *
             * @param tab The tab that was unselected
             */
            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            /**
             * Called when a tab that is already selected is chosen again by the user.
             *
             * @param tab The tab that was reselected.
             */
            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void initData() {
        //注册rxbus
        RxBus.getDefault().register(this);
        // Registration pairs with unregister in onDestroy and enables the @RxSubscribe methods
        // below. The request sends stored longitude and latitude from SpUtil, defaulting to "0"
        // when none is saved; the result arrives in onRequestSuccess under detailTag.
        userDetailPresenter = new UserDetailPresenter(detailTag, this);
        userDetailPresenter.getUserDetail(false, userId, (String) SpUtil.get("SEL_KEY_LON", "0"), (String)SpUtil.get("SEL_KEY_LAT","0"));
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // Copies the returning activity's extras and rebroadcasts the data on RxBus code 105.
        mReenterState = new Bundle(data.getExtras());
        RxBus.getDefault().post(105, data);
    }

    @Override
    public void onViewClick(View v, Object tag) {
        // Dispatches by view id; every branch except back needs the loaded userInfo and returns
        // silently before it arrives.
        int id = v.getId();
        if (id == R.id.back_iv) {//返回
            finish();
        } else if (id == R.id.bottom_iv) {//编辑个人信息
            if (userInfo == null) {
                return;
            }
            // Editing opens only when the viewed profile belongs to the logged-in user.
            if (TextUtils.equals(userInfo.getUserId(), AMTApplication.getLoginUser().getUserId())) {
                //修改个人信息
                ActivityUtils.startActivity(this, PerfectUserInfoNewActivity.class,false);
            }
        } else if (id == R.id.more_iv) {//点击更多
            if (userInfo == null) {
                return;
            }
            showMoreDialog();
        } else if (id == R.id.attention_num_tv) {//Ta关注的人数量
            if (userInfo == null) {
                return;
            }
            Intent intent = new Intent(this, AttentionUserActivity.class);
            // The same list screen serves both counts: isFans false is sent for the following
            // count, true for the fans count.
            intent.putExtra("isFans", false);
            intent.putExtra("userId", userInfo.getUserId());
            startActivity(intent);
        } else if (id == R.id.fans_tv) {//关注Ta的人数量
            if (userInfo == null) {
                return;
            }
            Intent fansIntent = new Intent(this, AttentionUserActivity.class);
            fansIntent.putExtra("isFans", true);
            fansIntent.putExtra("userId", userInfo.getUserId());
            startActivity(fansIntent);
        } else if (id == R.id.attention_head_tv || id == R.id.attention_tv) {//关注/取消关注
            if (userInfo == null) {
                return;
            }
            // The presenter is created on the first follow tap and reused afterwards. The visible
            // follow state changes only in onRequestSuccess once the request succeeds.
            if(null == attentionPresenter){
                attentionPresenter = new AttentionPresenter(addAttentionTag, this);
            }
            attentionPresenter.addAttention(userInfo.getUserId(), "1");
        }
    }

    /**
     * 展示更多对话框
     */
    private void showMoreDialog() {
        String[] more = getResources().getStringArray(R.array.userDetaillMore);
        // The 103 passed to the list dialog matches the RxBus code that reportClick subscribes to,
        // where positions 0 and 1 are handled.
        ListDialog listDialog = new ListDialog(this, more, 1, 103);
        listDialog.show();
    }

    /**
     * 更新tab样式
     */
    private void updateTabStyle(int position) {
        // Position 0 gives the tab text a plain black 15sp style. Position 1 greys tab1Tv and
        // makes tab2Tv bold at 19sp. Both set the edit icon only on the logged-in user's own
        // profile.
        if (position == 0) {
            if (TextUtils.equals(userId, AMTApplication.getLoginUser().getUserId())) {
                editIv.setImageResource(R.mipmap.edit_userinfo);
            }
            tab2Tv.setTextColor(getResources().getColor(R.color.color_000000));
            tab2Tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.tab_78fff6_bg);
            tab2Tv.getPaint().setFakeBoldText(false);
            tab2Tv.setTextSize(15);

        } else if (position == 1) {
            if (TextUtils.equals(userId, AMTApplication.getLoginUser().getUserId())) {
                editIv.setImageResource(R.mipmap.edit_userinfo);
            }
            tab1Tv.setTextColor(getResources().getColor(R.color.color_9b9b9b));
            tab1Tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.tab_trans_bg);
            tab1Tv.getPaint().setFakeBoldText(false);
            tab1Tv.setTextSize(15);

            tab2Tv.setTextColor(getResources().getColor(R.color.color_000000));
            tab2Tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.tab_78fff6_bg);
            tab2Tv.getPaint().setFakeBoldText(true);
            tab2Tv.setTextSize(19);
        }

    }

    /**
     * 显示提示框
     *
     * @param isXiaBiInsufficient 是否xiaobai不足
     */
    public void showConfirmDialog(int rxCode, String hint, String sure, String cancel, Object obj, boolean isDeposite, boolean isXiaBiInsufficient) {
        // A new dialog is built only when none exists or the last one is closed, so calls made
        // while one is visible are ignored; rxCode, the deposit flag and obj pass straight to the
        // dialog.
        if (confirmDialog == null || !confirmDialog.isShowing()) {
            confirmDialog = new ConfirmDialog(this, rxCode, 0, hint, sure, cancel, isXiaBiInsufficient);
            confirmDialog.setDeposit(isDeposite);
            confirmDialog.setData(obj);
            confirmDialog.show();
        }
    }

    @Override
    public void onRequestSuccess(String tag, Object object) {
        // Results arriving after finish() are dropped, so views on a closing screen are not
        // touched.
        if (!isFinishing()) {
            if (TextUtils.equals(tag, detailTag)) {
                userInfo = (UserInfo) object;
                // An isAttention of 1 gives the outlined "followed" style; any other value gives
                // the red gradient follow button.
                if (userInfo.getIsAttention() == 1) {
                    //已关注
                    attentionTv.setText("已关注");
                    attentionHeadTv.setText("已关注");
                    attentionHeadTv.setTextColor(getResources().getColor(R.color.color_b8b8b8));
                    ShapeUtils.setStrokeBg(attentionTv, 1, R.color.color_ffffff, 2, 0);
                    ShapeUtils.setStrokeBg(attentionHeadTv, 1, R.color.color_d2d2d2, 2, 0);

                } else {
                    attentionTv.setText("关注");
                    attentionHeadTv.setText("关注");
                    attentionHeadTv.setTextColor(getResources().getColor(R.color.color_ffffff));
                    ShapeUtils.setGradientBg(attentionTv, 0,0, 2, 0, R.color.color_f40a5c, R.color.color_e13939, R.color.color_ee3838, GradientDrawable.Orientation.LEFT_RIGHT);
                    ShapeUtils.setGradientBg(attentionHeadTv, 0,0, 2, 0, R.color.color_f40a5c, R.color.color_e13939, R.color.color_ee3838, GradientDrawable.Orientation.LEFT_RIGHT);
                }
                //显示邀请数量
                showInvitationCounts(userInfo.getLike_count(), userInfo.getFans_count(), userInfo.getAttention_count());

                // The avatar URL also fills the header background, with a translucent colour as
                // the placeholder.
                ImageLoader.getInstance().loadBackground(headBg, userInfo.getHeadImg(), R.color.color_30000000);

                ImageLoader.getInstance().loadAvatar(headIv, userInfo.getHeadImg(), R.mipmap.headimg);
                ImageLoader.getInstance().loadAvatar(headHeadIv, userInfo.getHeadImg(), R.mipmap.headimg);
                // The edit button shows only on the user's own profile.
                if (TextUtils.equals(userInfo.getUserId(), AMTApplication.getLoginUser().getUserId())) {
                    editIv.setVisibility(View.VISIBLE);
                    editIv.setImageResource(R.mipmap.edit_userinfo);
                } else {
                    editIv.setVisibility(View.GONE);
                }
                titleTv.setText(userInfo.getNickName());
                nameTv.setText(userInfo.getNickName());
                // A null or empty signature falls back to a fixed placeholder text.
                if (!TextUtils.isEmpty(userInfo.getSign())) {
                    signTv.setText(userInfo.getSign());
                } else {
                    signTv.setText("TA很懒什么都没留下哦～");
                }
            }else if(TextUtils.equals(tag, addAttentionTag)){
                //关注操作
                if(userInfo.getIsAttention() == 0){
                    // A successful follow request flips the cached state from 0 to 1 or from 1 to
                    // 0; any other value stays as it is.
                    userInfo.setIsAttention(1);
                }else if(userInfo.getIsAttention() == 1){
                    userInfo.setIsAttention(0);
                }
                // Reapplies the same followed or unfollowed styling used after the profile load,
                // now from the flipped value.
                if (userInfo.getIsAttention() == 1) {
                    //已关注
                    attentionTv.setText("已关注");
                    attentionHeadTv.setText("已关注");
                    attentionHeadTv.setTextColor(getResources().getColor(R.color.color_b8b8b8));
                    ShapeUtils.setStrokeBg(attentionTv, 1, R.color.color_ffffff, 2, 0);
                    ShapeUtils.setStrokeBg(attentionHeadTv, 1, R.color.color_d2d2d2, 2, 0);

                } else {
                    attentionTv.setText("关注");
                    attentionHeadTv.setText("关注");
                    attentionHeadTv.setTextColor(getResources().getColor(R.color.color_ffffff));
                    ShapeUtils.setGradientBg(attentionTv, 0,0, 2, 0, R.color.color_f40a5c, R.color.color_e13939, R.color.color_ee3838, GradientDrawable.Orientation.LEFT_RIGHT);
                    ShapeUtils.setGradientBg(attentionHeadTv, 0,0, 2, 0, R.color.color_f40a5c, R.color.color_e13939, R.color.color_ee3838, GradientDrawable.Orientation.LEFT_RIGHT);
                }
            }
        }
    }

    @Override
    public void onRequestStart(String tag) {
        // The spinner follows request start and end for every tag, follow toggles included.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onRequestError(String tag, String errorCode, String errorMsg) {
        // Errors only show the message; the cached userInfo and the UI stay unchanged.
        ToastUtil.showToast(errorMsg);
    }

    @Override
    public void onRequestEnd(String tag) {
        swipeRefreshLayout.setRefreshing(false);
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh does not reload the profile here. It posts code 104 with the current
        // page index for subscribers and stops the spinner at once.
        RxBus.getDefault().post(104, viewPager.getCurrentItem());
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps RxBus events from reaching this destroyed activity.
        RxBus.getDefault().unregister(this);
    }


    /**
     * Codes 165 and 32 both rebuild the presenter and reload the profile; here missing coordinates
     * default to an empty string rather than "0".
     */
    @RxSubscribe(code = 165, observeOnThread = EventThread.MAIN)
    public void refreshFriendStatus(String circleName) {
        //刷新friend状态
        userDetailPresenter = new UserDetailPresenter(detailTag, this);
        userDetailPresenter.getUserDetail(false, userId, (String) SpUtil.get("SEL_KEY_LON", ""), (String)SpUtil.get("SEL_KEY_LAT",""));
    }

    @RxSubscribe(code = 32, observeOnThread = EventThread.MAIN)
    public void refreshUserInfo(String message) {
        //刷新用户状态
        userDetailPresenter = new UserDetailPresenter(detailTag, this);
        userDetailPresenter.getUserDetail(false, userId, (String) SpUtil.get("SEL_KEY_LON", ""), (String)SpUtil.get("SEL_KEY_LAT",""));
    }

    @RxSubscribe(code = 103, observeOnThread = EventThread.MAIN)
    public void reportClick(int position) {
        // Position 0 shows a toast and closes the screen. Position 1 opens the report screen,
        // which reads the "user_id" extra. The more dialog opens only once userInfo has loaded.
        if (position == 0) {
            //拉黑
            ToastUtil.showToast("拉黑成功");
            this.finish();
        } else if (position == 1) {
            //举报
            Intent intent = new Intent(this, UserReportActivity.class);
            intent.putExtra("user_id", userInfo.getUserId());
            startActivity(intent);
        }
    }
}
