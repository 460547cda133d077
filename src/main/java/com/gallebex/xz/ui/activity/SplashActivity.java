/*
 * Startup screen. Once privacy consent exists, or is given on first run, it fires the city, goods,
 * chaowen and splash-image requests. It then counts down five seconds on screen. When the
 * countdown ends or skip is tapped, it opens GuideActivity if the splash data has guide images and
 * StartupManager's launch tag is 0. Otherwise enterNextPage picks between auto-login and
 * EntryActivity. Responses arrive in the RequestCallback methods, told apart by tag. The countdown
 * starts only after the splash-image request answers, whether it succeeds or fails.
 */
package com.gallebex.xz.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.jpush.android.api.JPushInterface;

import com.mob.MobSDK;
import com.gallebex.xz.R;
import com.gallebex.xz.app.AMTApplication;
import com.gallebex.xz.bean.IndexImg;
import com.gallebex.xz.bean.UserInfo;
import com.gallebex.xz.c.p.StartupManager;
import com.gallebex.xz.data.cache.UserInfoCache;
import com.gallebex.xz.listener.OnItemClickListener;
import com.gallebex.xz.presenter.ChaowenRequest;
import com.gallebex.xz.presenter.CityRequest;
import com.gallebex.xz.presenter.GoodsRequest;
import com.gallebex.xz.presenter.IndexImgRequest;
import com.gallebex.xz.presenter.LoginRequest;
import com.gallebex.xz.view.callback.RequestCallback;
import com.gallebex.xz.dialog.PrivacyDialog;
import com.gallebex.xz.util.ActivityUtils;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.DensityUtils;
import com.gallebex.xz.util.ImageLoader;
import com.gallebex.xz.i.NetworkUtil;
import com.gallebex.xz.i.PrivacyManager;
import com.gallebex.xz.util.ShapeUtils;
import com.gallebex.xz.util.SpUtil;
import com.gallebex.xz.util.StatusBarUtil;
import com.gallebex.xz.rxbus.BaseBus;
import com.gallebex.xz.ui.rxlifecycle2.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

public class SplashActivity extends RxAppCompatActivity implements RequestCallback, OnItemClickListener {

    ImageView splashIcon;
    TextView timeTv;
    IndexImgRequest indexImgRequest;
    IndexImg indexImg;
    ChaowenRequest chaowenRequest;
    GoodsRequest goodsRequest;
    CityRequest cityRequest;
    LinearLayout skipLayout;
    LoginRequest loginRequest;
    String lastTag, lastMessage;
    String indexImgTag = "indexImg";
    String loginTag = "login";
    String goodsTag = "goods";
    String chaowenTag = "chaowen";
    String cityTag = "city";
    /**
     * Runs 5000 ms in total and ticks every 1000 ms. onTick shows whole seconds rounded down, so
     * 4999 ms left shows 4.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(5000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            int secondsLeft = (int) (millisUntilFinished / 1000);
            String time = String.valueOf(secondsLeft);
            timeTv.setText(time);
        }

        @Override
        public void onFinish() {
            // Same decision as the skip branch in onViewClick; keep the two in step.
            // updateLaunchInfo is called before the guide opens.
            if (indexImg != null && !TextUtils.isEmpty(indexImg.getIndexImgs()) && StartupManager.getInstance().getLaunchInfo().getTag() == 0) {
                StartupManager.getInstance().updateLaunchInfo();
                Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
                intent.putExtra("indexImgs", indexImg.getIndexImgs());
                startActivity(intent);
                finish();
            } else {
                enterNextPage();
            }
        }
    };

    private void startCountDown() {
        countDownTimer.start();
    }

    private void requestChaowen() {
        // Each request object is created on first use and reused by later calls; requestCity and
        // requestGoods do the same.
        if (chaowenRequest == null) {
            chaowenRequest = new ChaowenRequest(chaowenTag, this);
        }
        chaowenRequest.request();
    }

    private void requestCity() {
        if (cityRequest == null) {
            cityRequest = new CityRequest(cityTag, this);
        }
        cityRequest.request();
    }

    private void requestGoods() {
        if (goodsRequest == null) {
            goodsRequest = new GoodsRequest(goodsTag, this);
        }
        goodsRequest.request();
    }

    private void enterNextPage() {
        UserInfo userInfo = UserInfoCache.getInstance().getUserInfo();
        // Auto-login needs a cached user with a non-empty id and KEY_IS_LOGIN true. The FALSE
        // default keeps the Boolean cast from unboxing null.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserId()) && (boolean) SpUtil.get("KEY_IS_LOGIN", Boolean.FALSE)) {
            // Online, it sends a LoginRequest with an empty parameter map and waits for loginTag.
            // Offline, it goes straight to EntryActivity.
            if (NetworkUtil.isNetworkAvailable(this)) {
                loginRequest = new LoginRequest(loginTag, this);
                HashMap<String, String> map = new HashMap<>();
                loginRequest.request(map);
            } else {
                ActivityUtils.startActivity(this, EntryActivity.class, true);
            }
        } else {
            // Without a valid stored login, all login state is wiped so the entry screen starts
            // clean.
            UserInfoCache.getInstance().clear();
            AMTApplication.setUserInfo(null);
            ActivityUtils.startActivity(this, EntryActivity.class, true);
            SpUtil.put("KEY_IS_LOGIN", Boolean.FALSE);
        }
    }

    @Override
    public void onViewClick(View view, Object object) {
        if (view.getId() == R.id.activity_splash_icon) {
            if (indexImg == null) return;

        } else if (view.getId() == R.id.skip_ll) {
            // Cancels the timer first so onFinish cannot navigate a second time after the skip.
            countDownTimer.cancel();
            if (indexImg != null && !TextUtils.isEmpty(indexImg.getIndexImgs()) && StartupManager.getInstance().getLaunchInfo().getTag() == 0) {
                StartupManager.getInstance().updateLaunchInfo();
                Intent intent = new Intent(this, GuideActivity.class);
                intent.putExtra("indexImgs", indexImg.getIndexImgs());
                startActivity(intent);
                finish();
            } else {
                enterNextPage();
            }
        }
    }

    @Override
    public void onRequestStart(String tag) {

    }

    @Override
    public void onRequestFinish(String tag) {

    }

    @Override
    public void onRequestFailed(String tag, String code, String message) {
        if (!isFinishing()) {
            // A "-2" code from any request, or any login failure, clears the login state and sends
            // the user to EntryActivity.
            if (TextUtils.equals("-2", code) || TextUtils.equals(loginTag, tag)) {
                SpUtil.put("KEY_IS_LOGIN", Boolean.FALSE);
                UserInfoCache.getInstance().clear();
                AMTApplication.setUserInfo(null);
                ActivityUtils.startActivity(this, EntryActivity.class, true);
            } else if (TextUtils.equals(indexImgTag, tag)) {
                // A failed splash-image request still starts the countdown so startup moves on.
                // skipLayout stays hidden in this case, so only the timer leads onward.
                startCountDown();
                ImageLoader.getInstance().load(splashIcon, "", 0);
            }
        }
    }

    @Override
    public void onRequestSucceeded(String tag, Object data) {
        if (!isFinishing()) {
            if (TextUtils.equals(indexImgTag, tag)) {
                indexImg = (IndexImg) data;
                startCountDown();
                skipLayout.setVisibility(View.VISIBLE);
                // Stores the server's feature switches for later reads; the wx and service-time
                // values are turned into strings by concatenating "".
                SpUtil.put("KEY_OPEN_VIDEO", indexImg.getOpen_video());
                SpUtil.put("KEY_OPEN_GOOD", indexImg.getOpen_rent());
                SpUtil.put("KEY_OPEN_WX", indexImg.getIs_open_wx_pay());
                SpUtil.put("KEY_WX", indexImg.getWx() + "");
                SpUtil.put("KEY_WX_SERVICE_TIME", indexImg.getService_online_time() + "");
                ImageLoader.getInstance().load(splashIcon, indexImg.getSplashImg(), 0);
            } else if (TextUtils.equals(loginTag, tag)) {
                enterApp(this, (UserInfo) data);
            }

        }
    }

    /**
     * Keeps the signed-in user and opens the next screen; the entry screen's sign-in ends here too.
     */
    static void enterApp(Activity activity, UserInfo userInfo) {
        AMTApplication.setUserInfo(userInfo);
        UserInfoCache.getInstance().saveUserInfo(userInfo);
        // The push alias is set only when none is stored yet, and the user id is used for it.
        if (TextUtils.isEmpty((String) SpUtil.get("KEY_ALIAS", ""))) {
            SpUtil.put("KEY_ALIAS", userInfo.getUserId());
            JPushInterface.setAlias(activity, 1, userInfo.getUserId());
        }
        // If is_perfect is 0, the user goes to PerfectInfoActivity. KEY_IS_LOGIN is set true only
        // in the other branch.
        if (userInfo.getIs_perfect() == 0) {
            Intent intent = new Intent(activity, PerfectInfoActivity.class);
            intent.putExtra("is_perfect", true);
            activity.startActivity(intent);
        } else {
            SpUtil.put("KEY_IS_LOGIN", Boolean.TRUE);
            ActivityUtils.startActivity(activity, MainActivity.class, true);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the app already has a task and the launcher icon starts this activity again, it
        // finishes at once so the existing task resumes instead of restarting the splash.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.setDarkFont(this);
        setContentView(R.layout.activity_splash);
        splashIcon = findViewById(R.id.activity_splash_icon);
        timeTv = findViewById(R.id.time);
        skipLayout = findViewById(R.id.skip_ll);
        ShapeUtils.setRoundBackground(skipLayout, 50, 50, R.color.color_30000000);
        ClickUtils.setOnClick(splashIcon, this);
        ClickUtils.setOnClick(skipLayout, this);

        // Registers this activity with PrivacyManager, whose exitApp the refuse button of the
        // privacy dialog calls.
        PrivacyManager.getInstance().addActivity(this);
        checkFirstLaunch();
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer so onFinish cannot start activities after destruction.
        countDownTimer.cancel();
        super.onDestroy();
    }

    public void checkFirstLaunch() {
        // Resets the stored message count on every launch.
        SpUtil.put("KEY_MSG_NUM", 0);
        // KEY_FIRST_INTER defaults to TRUE, so the privacy dialog shows whenever the key is
        // absent.
        if ((boolean) SpUtil.get("KEY_FIRST_INTER", Boolean.TRUE)) {
            PrivacyDialog privacyDialog = new PrivacyDialog(this);
            privacyDialog.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onViewClick(View view, Object object) {
                    if (view.getId() == R.id.dialog_topup_agreement_tv2) {
                        PrivacyManager.getInstance().exitApp();
                    } else if (view.getId() == R.id.dialog_topup_agreement_tv) {
                        // Agreeing records consent and the app version, configures BaseBus on the
                        // main thread, then fires the same four requests as the else branch.
                        MobSDK.submitPolicyGrantResult(true, null);
                        SpUtil.put("KEY_VERSION", DensityUtils.getAppVersion(SplashActivity.this));
                        requestCity();
                        BaseBus.config(AndroidSchedulers.mainThread(), null);
                        indexImgRequest = new IndexImgRequest(indexImgTag, SplashActivity.this);
                        indexImgRequest.request();
                        requestGoods();
                        requestChaowen();
                    }
                }
            });
            privacyDialog.show();
        } else {
            // Consent already given: the same startup requests run immediately, without the
            // dialog.
            requestCity();
            BaseBus.config(AndroidSchedulers.mainThread(), null);
            SpUtil.put("KEY_VERSION", DensityUtils.getAppVersion(this));
            MobSDK.submitPolicyGrantResult(true, null);
            indexImgRequest = new IndexImgRequest(indexImgTag, this);
            indexImgRequest.request();
            requestGoods();
            requestChaowen();
        }
    }
}
