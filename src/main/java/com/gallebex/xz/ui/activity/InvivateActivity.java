/*
 * Drives a page with three modes chosen by the "type" extra read in initView. Mode 0 shares a VIP
 * invite link built from the user's invite code. Mode 1 shares a diamond-member registration link,
 * but only for users whose grade is 3. Mode 2 sells the diamond membership through Alipay or
 * WeChat Pay. Clicks arrive in onItemClick, and network calls report back through onRequestStart,
 * onRequestEnd, onRequestError and onRequestSuccess, told apart by their tag strings. Payment
 * results and the "go open" confirm come back as RxBus events, so the activity registers in
 * initData and unregisters in onDestroy. When opened with "isSplash", leaving the page logs the
 * user in and moves on instead of simply finishing.
 */
package com.gallebex.xz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.gallebex.xz.R;
import com.gallebex.xz.app.AMTApplication;
import com.gallebex.xz.bean.PayInfo;
import com.gallebex.xz.bean.ShareInfoBean;
import com.gallebex.xz.bean.UserInfo;
import com.gallebex.xz.data.cache.UserInfoCache;
import com.gallebex.xz.listener.OnItemClickListener;
import com.gallebex.xz.pay.AliPayHelper;
import com.gallebex.xz.pay.WxPayHelper;
import com.gallebex.xz.presenter.LoginRequest;
import com.gallebex.xz.presenter.PayPresenter;
import com.gallebex.xz.presenter.UserDetailPresenter;
import com.gallebex.xz.base.activity.BaseActivity2;
import com.gallebex.xz.dialog.ConfirmDialog;
import com.gallebex.xz.view.dialog.PayTypeDialog;
import com.gallebex.xz.dialog.ShareDialog;
import com.gallebex.xz.dialog.ShareHelper;
import com.gallebex.xz.util.ActivityUtils;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.InstallUtil;
import com.gallebex.xz.util.LogUtil;
import com.gallebex.xz.util.ShapeUtils;
import com.gallebex.xz.util.ShareUtil;
import com.gallebex.xz.util.SpUtil;
import com.gallebex.xz.util.ToastUtil;
import com.gallebex.xz.rxbus.EventThread;
import com.gallebex.xz.rxbus.RxBus;
import com.gallebex.xz.rxbus.RxSubscribe;
import com.gallebex.xz.ui.widget.PublicTitle;

import java.util.HashMap;

public class InvivateActivity extends BaseActivity2 {
    PublicTitle titleView;
    TextView btnTv;
    /**
     * Page mode from the "type" intent extra, defaulting to 0; it sets both the look chosen in
     * initView and the action taken when the button is clicked.
     */
    int type;
    //打开支付方式
    private String payTag = "buyVipTag";
    /**
     * Written by the pay-type dialog callback just before getPayInfo is called, and read again in
     * onRequestSuccess to choose Alipay (1) or WeChat (2), so the value must still hold the same
     * choice when the response arrives.
     */
    private int payType;
    private ShareDialog shareDialog;
    private ShareUtil shareUtil;
    PayPresenter payPresenter;
    ImageView vipIv;
    /**
     * True when the page was opened with the "isSplash" extra; back navigation then re-logs in
     * instead of closing.
     */
    boolean isSplash = false;
    UserInfo userInfo;
    UserDetailPresenter userDetailPresenter;
    String userDetailTag = "UserDetailPresenter";
    private boolean isLogin;
    LoginRequest loginRequest;
    String loginTag = "login";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invivate;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    public void onItemClick(View view, Object object) {
        switch (view.getId()) {
            case R.id.public_title_left:
                //是否从闪屏页面进入
                if (isSplash) {
                    UserInfo info = AMTApplication.getUserInfo();
                    // Mirrors onBackPressed: without a stored user id or the KEY_IS_LOGIN flag the
                    // user goes to EntryActivity2, otherwise a login request is sent and the reply
                    // decides where to go next.
                    if (info == null || TextUtils.isEmpty(info.getUserId()) || !(boolean) SpUtil.get("KEY_IS_LOGIN", false)) {
                        ActivityUtils.start(this, EntryActivity2.class, true);
                        return;
                    }
                    loginRequest = new LoginRequest(loginTag, this);
                    //登录
                    HashMap<String, String> params = new HashMap<>();
                    // The params map is sent empty; the reply arrives under loginTag in
                    // onRequestSuccess or onRequestError.
                    loginRequest.login(params);
                } else {
                    finish();
                }
                break;
            case R.id.btn:
                if (type == 2) {
                //弹出支付选择框
                    PayTypeDialog payTypeDialogType = new PayTypeDialog(this, "299");
                    // The callback stores the choice in payType (1 for Alipay, 2 for WeChat); any
                    // other value matches neither branch, so nothing happens.
                    payTypeDialogType.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, Object object) {
                            //判断点击的哪种支付
                            payType = (Integer) object;
                            //选择支付宝支付
                            if (payType == 1) {
                                //判断支付宝是否安装
                                if (InstallUtil.isAliPayInstalled(InvivateActivity.this)) {
                                    // The dialog is dismissed only when the chosen app is
                                    // installed; otherwise it stays open and a toast asks the user
                                    // to install the app.
                                    payTypeDialogType.dismissDialog();
                                    //获取会员支付签名
                                    payPresenter.getPayInfo(payType);
                                } else {
                                    ToastUtil.show(R.string.install_zfb_hint);
                                }
                            }
                            //选择微信支付
                            if (payType == 2) {
                                //判断微信是否安装
                                if (InstallUtil.isWeChatInstalled(InvivateActivity.this)) {
                                    payTypeDialogType.dismissDialog();
                                    payPresenter.getPayInfo(payType);
                                } else {
                                    ToastUtil.show(R.string.install_wx_hint);
                                }
                            }
                        }
                    });
                    payTypeDialogType.showDialog();

                } else if (type == 1) {
                    //非钻石会员
                    if (AMTApplication.getUserInfo().getGrade() != 3) {
                        // Users below grade 3 get this confirm dialog instead of the share sheet;
                        // its code 83 is the same RxBus code openVip subscribes to, and the final
                        // true is passed to setCloseOnConfirm.
                        showConfirmDialog(83,"您还未开通钻石会员，无法邀请","取消","去开通","",true);
                    } else {
                        if (TextUtils.isEmpty(AMTApplication.getUserInfo().getInvite_code())) {
                            // Without an invite code the share link can't be built, so the click
                            // is silently ignored.
                            return;
                        }
                        //分享内容
                        ShareInfoBean shareInfoBean=new ShareInfoBean();
                        //分享图片
                        shareInfoBean.share_img="http://share.example/uploads/app_img/logo.png";
                        //分享描述
                        shareInfoBean.share_intr="拍秀赚租金，收徒得收益";
                        //分享标题
                        shareInfoBean.share_title="虾租钻石会员注册";
                        //分享链接
                        shareInfoBean.share_url="http://share.example/sharexz.html#/purchaseNotes?invite_code="+ AMTApplication.getUserInfo().getInvite_code();
                        // Both share paths pass 0 as the share type.
                        share(shareInfoBean, 0);
                    }
                } else if(type==0){
                    if (TextUtils.isEmpty(AMTApplication.getUserInfo().getInvite_code())) {
                        return;
                    }
                    //分享内容
                    ShareInfoBean shareInfoBean=new ShareInfoBean();
                    //分享图片
                    shareInfoBean.share_img="http://share.example/uploads/app_img/logo.png";
                    //分享描述
                    shareInfoBean.share_intr="你的好友["+AMTApplication.getUserInfo().getNickName()+"]邀请您加入虾租APP,一起拍秀,一起开心";
                    //分享标题
                    shareInfoBean.share_title="虾租VIP邀请注册";
                    //分享链接
                    shareInfoBean.share_url="http://share.example/sharexz.html#/vipInvite?invite_code="+ AMTApplication.getUserInfo().getInvite_code();
                    share(shareInfoBean, 0);
                }
        }
    }

    @Override
    public void onRequestStart(String operId) {
        showLoading(R.string.loading_hint, true);
    }

    @Override
    public void onRequestEnd(String operId) {
        hideLoading();
    }

    @Override
    public void onRequestError(String operId, String errorId, String message) {
        // The server message is shown for every failure before the login-specific step below.
        ToastUtil.show(message);
        // Every failed request lands here whatever its operId; only a failed login sends the user
        // to EntryActivity2, while a failed pay-info or user-detail request keeps this page.
        if (loginTag.equals(operId)) {
            ActivityUtils.start(this, EntryActivity2.class, true);
        }
    }

    @Override
    public void onRequestSuccess(String operId, Object data) {
        // Pay info passes two checks before it reaches a pay SDK. A null PayInfo shows
        // sub_order_failed. An empty or "{}" order string shows pay_info_null.
        if (payTag.equals(operId)) {
            PayInfo payInfo = (PayInfo) data;
            if (payInfo != null) {

                String orderInfo = payInfo.getPayInfo();
                if (TextUtils.isEmpty(orderInfo) || "{}".equals(orderInfo)) {
                    showToast(R.string.pay_info_null);
                    return;
                }
                //支付宝支付
                if (payType == 1) {
                    // 37 matches the code walletRecharge subscribes to, which handles the Alipay
                    // result status.
                    AliPayHelper.pay(this, orderInfo, 37);
                }
                //微信支付
                if (payType == 2) {
                    // The WeChat result is handled by wxPay, which subscribes to code 36.
                    new WxPayHelper(this).subWXPayInfo(orderInfo);
                }
            } else {
                showToast(R.string.sub_order_failed);
            }


        } else if (loginTag.equals(operId)) {
            UserInfo mUser = (UserInfo) data;
            // The logged-in user is stored both on the application and in UserInfoCache, so later
            // reads from either agree.
            AMTApplication.setUserInfo(mUser);
            UserInfoCache.getInstance().setUserInfo(mUser);
            // The push alias is set only when none is saved yet, so later logins keep the first
            // saved alias.
            if (TextUtils.isEmpty((String) SpUtil.get("KEY_ALIAS", ""))) {
                //设置别名
                SpUtil.put("KEY_ALIAS", mUser.getUserId());
                JPushInterface.setAlias(this,1, mUser.getUserId());
            }

            // When is_perfect is 0, the user goes to PerfectInfoActivity without KEY_IS_LOGIN
            // being set; only the other branch sets the login flag and opens MainActivity.
            if (mUser.getIs_perfect() == 0) {
                Intent intent = new Intent(this, PerfectInfoActivity.class);
                intent.putExtra("is_perfect", true);
                startActivity(intent);
            } else {
                SpUtil.put("KEY_IS_LOGIN", true);
                ActivityUtils.start(this, MainActivity.class, true);
            }
        }
    }


    @Override
    public void initData() {
        // Registration must happen before any pay or confirm event arrives, otherwise openVip,
        // walletRecharge and wxPay never run.
        RxBus.getDefault().register(this);
        // Only the pay presenter is created here; the login presenter is built when needed, and
        // the user-detail presenter only in initView for a logged-in user.
        payPresenter = new PayPresenter(payTag, this);
    }

    @Override
    public void initListener() {
        ClickUtils.bindClick(titleView.getLeftIv(), this);
        ClickUtils.bindClick(btnTv, this);
    }

    @Override
    public void onBackPressed() {
        //是否从闪屏页面进入
        if (isSplash) {
            UserInfo info = AMTApplication.getUserInfo();
            if (info == null || TextUtils.isEmpty(info.getUserId()) || !(boolean) SpUtil.get("KEY_IS_LOGIN", false)) {
                ActivityUtils.start(this, EntryActivity2.class, true);
                return;
            }
            loginRequest = new LoginRequest(loginTag, this);
            //登录
            HashMap<String, String> params = new HashMap<>();
            loginRequest.login(params);
        } else {
            finish();
        }
    }

    /**
     * Receives code 83; the phone argument is not used.
     */
    @RxSubscribe(code = 83, observeOnThread = EventThread.MAIN)
    public void openVip(String phone) {
        // Opens a new instance of this page in purchase mode (type 2), and this one stays open.
        Intent intent=new Intent(InvivateActivity.this,InvivateActivity.class);
        intent.putExtra("type", 2);
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @RxSubscribe(code = 37, observeOnThread = EventThread.MAIN)
    public void walletRecharge(String code) {
        //支付宝
        if (TextUtils.equals(code, "9000")) {
            // On success the local grade is raised to 3 without waiting for the server, the cache
            // is updated from getLoginUser(), code 32 is posted and the page closes.
            AMTApplication.getUserInfo().setGrade(3);
            UserInfoCache.getInstance().updateUserInfo(getLoginUser());
            showToast(R.string.pay_result_success);
            RxBus.getDefault().post(32, "");
            finish();
        } else if (TextUtils.equals(code, "8000")) {
            showToast(R.string.pay_result_loading);
        } else if (TextUtils.equals(code, "6001")) {
            showToast(R.string.pay_result_cancel);
        } else {
            showToast(R.string.pay_result_fail);
        }
    }

    @RxSubscribe(code = 36, observeOnThread = EventThread.MAIN)
    public void wxPay(int code) {
        LogUtil.print("resp.errCode11111===========" + code);
        // WeChat reports 0 for success and -2 for cancel here; every other code shows the failure
        // toast.
        if (code == 0) {
            AMTApplication.getUserInfo().setGrade(3);
            UserInfoCache.getInstance().updateUserInfo(getLoginUser());
            showToast(R.string.pay_result_success);
            RxBus.getDefault().post(32, "");
            finish();
        } else if (code == -2) {
            showToast(R.string.pay_result_cancel);
        } else {
            showToast(R.string.pay_result_fail);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleView = findViewById(R.id.public_title_fl);
        btnTv = findViewById(R.id.btn);
        vipIv = findViewById(R.id.vip_iv);
        Intent intent = getIntent();
        // A missing "type" falls back to 0, the VIP invite mode.
        type = intent.getIntExtra("type", 0);
        isSplash = intent.getBooleanExtra("isSplash", false);

        UserInfo info = AMTApplication.getUserInfo();
        // Being logged in here also requires a mobile number, a stricter check than the
        // back-navigation one, which looks only at the user id and KEY_IS_LOGIN.
        if (info == null || TextUtils.isEmpty(info.getUserId()) || TextUtils.isEmpty(info.getMobile()) || !(boolean) SpUtil.get("KEY_IS_LOGIN", false)) {
            isLogin = false;
        } else {
            isLogin = true;
        }
        if (isLogin) {
            // The user-detail reply comes back under userDetailTag; the coordinates are read from
            // SpUtil and default to empty strings.
            userDetailPresenter = new UserDetailPresenter(userDetailTag, this);
            //刷新用户信息
            userDetailPresenter.getUserDetail(false, AMTApplication.getUserInfo().getUserId(), (String) SpUtil.get("SEL_KEY_LON",""), (String) SpUtil.get("SEL_KEY_LAT",""));
        }

        if (type == 0) {
            vipIv.setImageResource(R.mipmap.invivate_vip_bg);
            btnTv.setTextColor(getResources().getColor(R.color.color_ffffff));
            btnTv.setText("立即邀请赚现金");
            titleView.setTitleTv("邀请收徒");
            //设置按钮的圆角背景
            ShapeUtils.setShape(btnTv, 0.0F, 0, 32, R.color.color_ffc000);
        } else if (type == 1) {
            vipIv.setImageResource(R.mipmap.invivate_diamond_bg);
            btnTv.setTextColor(getResources().getColor(R.color.color_ffffff));
            btnTv.setText("邀请好友注册");
            titleView.setTitleTv("邀请好友注册");
            ShapeUtils.setShape(btnTv, 0.0F, 0, 32, R.color.color_f91535);
        } else if (type == 2) {
            // Type 2 leaves vipIv untouched, so the image from the layout stays.
            btnTv.setTextColor(getResources().getColor(R.color.color_ffffff));
            btnTv.setText("开通钻石会员");
            titleView.setTitleTv("钻石会员");
            ShapeUtils.setShape(btnTv, 0.0F, 0, 32, R.color.color_f91535);
        }
    }

    /*
    * 分享
    * */
    private void share(ShareInfoBean shareInfoBean, int type) {

        // The dialog is created once, with the type of the first call, and reused afterwards; the
        // share utility is likewise created on first use and kept.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this,type);
        }
        if (shareUtil == null) {
            shareUtil = ShareHelper.createShareUtil(this);
        }
        ShareHelper.share(this, shareDialog, shareUtil, shareInfoBean, 78, type);
    }

    /**
     * 弹出确认框
     */
    public void showConfirmDialog(int rxCode, String confirmHint, String cancelHint, String confirmHint2, Object data, boolean isFinish) {
        // Each call builds a new ConfirmDialog; the 0 and false arguments are the same for every
        // caller.
        ConfirmDialog confirmDialog = new ConfirmDialog(this, rxCode, 0, confirmHint, cancelHint, confirmHint2, false);
        confirmDialog.setCloseOnConfirm(isFinish);
        confirmDialog.setData(data);
        confirmDialog.showDialog();
    }
}
