/*
 * Settings screen that sends each row tap to another screen, clears the cache, checks for an app
 * update and logs the user out. Taps arrive in onViewClick. The results of the cache-clear dialog,
 * the logout choice and the storage permission come back later as RxBus events with codes 231, 13
 * and 229. Network requests report through the onRequest callbacks, which tell them apart by the
 * loginOutTag and versionUpdateTag strings. fillViews and bindListeners use the views that
 * findViews looks up, so findViews has to run first.
 */
package com.gallebex.xz.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gallebex.xz.R;
import com.gallebex.xz.app.AMTApplication;
import com.gallebex.xz.bean.UserInfo;
import com.gallebex.xz.bean.VersionInfo;
import com.gallebex.xz.data.cache.UserInfoCache;
import com.gallebex.xz.listener.OnItemClickListener;
import com.gallebex.xz.presenter.LogoutRequest;
import com.gallebex.xz.presenter.VersionRequest;
import com.gallebex.xz.base.activity.BaseActivity2;
import com.gallebex.xz.dialog.ConfirmDialog;
import com.gallebex.xz.dialog.ListDialog;
import com.gallebex.xz.dialog.UpdateDialog;
import com.gallebex.xz.util.ActivityUtils;
import com.gallebex.xz.i.CacheUtil;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.DensityUtils;
import com.gallebex.xz.util.ImageChooserUtils;
import com.gallebex.xz.util.SpUtil;
import com.gallebex.xz.util.ToastUtil;
import com.gallebex.xz.rxbus.EventThread;
import com.gallebex.xz.rxbus.RxBus;
import com.gallebex.xz.rxbus.RxSubscribe;
import com.gallebex.xz.ui.widget.PublicTitle;
import com.gallebex.xz.update.ApkDownloader;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity2 {
    /**
     * Holds the latest version-check result in a field because writeExternalStorage downloads from
     * it after the update dialog's click handler has already returned.
     */
    VersionInfo versionInfo;
    TextView logoutTv;
    FrameLayout accountLayout, privateLayout, cacheLayout,pushLayout,updateLayout,aboutLayout;
    PublicTitle titleBar;
    TextView accountTv, privateTv, versionTv, cacheTv, pushTv, aboutTv, updateTv, cacheSizeTv, icpTv;
    /**
     * Created in fillViews and used by loginOut, so it must exist before any code-13 event
     * arrives.
     */
    LogoutRequest logoutRequest;
    /**
     * Replaced with a new request on every tap of the update row.
     */
    VersionRequest updateRequest;
    UserInfo userInfo;
    /**
     * This tag and versionUpdateTag let the shared request callbacks tell which request answered.
     */
    String loginOutTag = "loginOut";
    String versionUpdateTag = "versionUpdate";
    private ConfirmDialog confirmDialog;
    private UpdateDialog updateDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected int getExtraResId() {
        return 0;
    }

    @Override
    public void onViewClick(View view, Object object) {
        if (view.getId() == R.id.public_title_left) {
            finish();
        } else if (view.getId() == R.id.activity_setting_login_out) {
            showLogoutDialog();
        } else if (view.getId() == R.id.activity_setting_account) {
            ActivityUtils.startActivity(this, AccountSecureActivity.class, false);
        } else if (view.getId() == R.id.activity_setting_private) {
            Intent intent = new Intent(this, PrivateActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        } else if (view.getId() == R.id.activity_setting_cache) {
            // The dialog is given type 231, the same code that cleanCatch subscribes to, and "2"
            // as its data.
            showConfirmDialog(231, getString(R.string.clean_catch_hint), getString(R.string.dialog_cancel), getString(R.string.dialog_sure), "2", true, false);
        } else if (view.getId() == R.id.activity_setting_push) {
            startActivity(new Intent(this, PushSettingActivity.class));
        } else if (view.getId() == R.id.activity_setting_update) {
            // The outcome arrives in onRequestSucceeded or onRequestFailed under versionUpdateTag.
            updateRequest = new VersionRequest(versionUpdateTag, this);
            updateRequest.request();
        } else if (view.getId() == R.id.activity_setting_about) {
            startActivity(new Intent(this, AboutActivity.class));
        }else if (view.getId() == R.id.activity_setting_icp){
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", "https://beian.miit.gov.cn");
            startActivity(intent);
        }
    }

    @RxSubscribe(code = 231, observeOnThread = EventThread.MAIN)
    public void cleanCatch(String measge) {
        CacheUtil.clearAllCache(AMTApplication.getContext());
        cacheSizeTv.setText(R.string.setting_cache_null);
        showHint(R.string.setting_clear_cache_hint);
    }

    @Override
    public void onRequestFinish(String tag) {
        // Dismisses the loading view for every request, whatever its tag, matching onRequestStart.
        dismissLoading();
    }

    @Override
    public void onRequestStart(String tag) {
        showLoading(R.string.loading_hint, true);
    }

    @Override
    public void onRequestFailed(String tag, String code, String message) {
        // Skips all UI work when a response arrives after the activity has begun closing.
        if (!isFinishing()) {
            // A failed version check is shown as "already the latest version" rather than as the
            // server message.
            if (TextUtils.equals(versionUpdateTag, tag)) {
                ToastUtil.show("已经是最新版本");
            } else {
                showToast(message);
            }
        }
    }

    @Override
    public void onRequestSucceeded(String tag, Object data) {
        if (!isFinishing()) {
            if (TextUtils.equals(loginOutTag, tag)) {
                // Logout clears the login flag, the token, the in-memory user and the cached user
                // before restarting at EntryActivity.
                SpUtil.put("KEY_IS_LOGIN", Boolean.FALSE);
                SpUtil.put("KEY_TOKEN", "");
                AMTApplication.setUserInfo(null);
                UserInfoCache.getInstance().clear();
                Intent intent = new Intent();
                intent.setClass(this, EntryActivity.class);
                // NEW_TASK together with CLEAR_TASK drops the whole back stack, so Back cannot
                // return to signed-in screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else if (TextUtils.equals(versionUpdateTag, tag)) {
                versionInfo = (VersionInfo) data;
                // Versions are compared part by part as integers, e.g. "1.10.0" is newer than
                // "1.9.9" and "2.0" newer than "1.0.0". Integer.parseInt throws
                // NumberFormatException if a part is empty or holds non-digits.
                String currentVersion = DensityUtils.getVersionName(this);
                // Strips the dots, e.g. "1.2.3" becomes "123". This form is used only for the
                // emptiness test and the stored value.
                String newVersion = versionInfo.getNewversion().replaceAll("\\.", "");
                if (!TextUtils.isEmpty(newVersion)) {
                    // Stored without dots.
                    SpUtil.put("KEY_SERVICE_VERSION", newVersion);
                    // Compares the dotted string. For example, server "1.10.0" against current
                    // "1.9.5": at i=0 both parts are 1, at i=1 10 > 9, so the result is true.
                    if (isNewer(versionInfo.getNewversion(), currentVersion)) {
                        // The dialog appears only when the update type is not "0" and the URL ends
                        // in ".apk"; in every other case the up-to-date toast is shown.
                        if (versionInfo != null&&!"0".equals(versionInfo.getUpdtype())&&versionInfo.getUpdurl().endsWith(".apk")) {
                            updateDialog = new UpdateDialog(this, versionInfo.getUpdtype());
                            updateDialog.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onViewClick(View view, Object object) {
                                    if (view.getId() == R.id.dialog_update_now) {
                                        // On Android 10 and later the download starts at once.
                                        // Earlier versions first request storage permission with
                                        // code 229, and the answer arrives in
                                        // writeExternalStorage.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                            downloadApk(versionInfo);
                                        } else {
                                            ImageChooserUtils.requestPermission(SettingActivity.this, 229, "android.permission.WRITE_EXTERNAL_STORAGE");
                                        }

                                    }
                                }
                            });
                            updateDialog.initView();
                            updateDialog.show();
                        }else {
                            ToastUtil.show("已经是最新版本");
                        }
                    } else {
                        ToastUtil.show("已经是最新版本");
                    }
                }else {
                    ToastUtil.show("已经是最新版本");
                }
            }
        }
    }

    @RxSubscribe(code = 230, observeOnThread = EventThread.MAIN)
    public void locationFaile(String measge) {
        if (TextUtils.equals("2", measge)) {
            ActivityUtils.openAppSettings(this);
        }
    }

    @RxSubscribe(code = 13, observeOnThread = EventThread.MAIN)
    public void loginOut(int flag) {
        if (flag == 1) {
            logoutRequest.request(true);
        }
    }
    /** Whether the dotted version is newer than the other; a missing part counts as 0. */
    private static boolean isNewer(String version, String than) {
        // Example: "1.2" against "1.2.0" runs three rounds, padding the missing third part with 0.
        // No part differs, so it returns false, because equal versions are not newer.
        String[] parts = version.split("\\."), others = than.split("\\.");
        for (int i = 0; i < Math.max(parts.length, others.length); i++) {
            int part = i < parts.length ? Integer.parseInt(parts[i]) : 0;
            int other = i < others.length ? Integer.parseInt(others[i]) : 0;
            if (part != other) {
                return part > other;
            }
        }
        return false;
    }

    private void downloadApk(VersionInfo versionInfo) {
        ApkDownloader.download(this, versionInfo.getUpdurl());
    }

    private void showLogoutDialog() {
        String[] items = getResources().getStringArray(R.array.exitlogin);
        // 选择结果通过 RxBus(code 13)回调到 loginOut
        new ListDialog(this, items, 0, 13).show();
    }

    @Override
    public void fillViews() {
        titleBar.setTitleTv(getString(R.string.admin_setting));
        titleBar.showBack();
        accountTv.setText("账号与安全");
        privateTv.setText("隐私");
        cacheTv.setText(R.string.setting_cache);
        pushTv.setText("系统推送设置");
        updateTv.setText("检查版本");
        // KEY_VERSION is stored by SplashActivity at startup; if it is absent, an empty string is
        // formatted.
        versionTv.setText(ActivityUtils.formatString(R.string.about_version, (String) SpUtil.get("KEY_VERSION", "")));
        aboutTv.setText(R.string.setting_about);
        // Any exception thrown while measuring the cache falls back to the empty-cache text.
        try {
            cacheSizeTv.setText(CacheUtil.getCacheSize(AMTApplication.getContext().getCacheDir()));
        } catch (Exception e) {
            cacheSizeTv.setText(R.string.setting_cache_null);
        }
        logoutRequest = new LogoutRequest(loginOutTag, this);
        // Registration comes after logoutRequest is created, so a code-13 event always finds it.
        RxBus.getDefault().register(this);
    }

    @Override
    public void bindListeners() {
        ClickUtils.setOnClick(titleBar.getLeftIv(), this);
        ClickUtils.setOnClick(logoutTv, this);
        ClickUtils.setOnClick(accountLayout, this);
        ClickUtils.setOnClick(privateLayout, this);
        ClickUtils.setOnClick(cacheLayout, this);
        ClickUtils.setOnClick(pushLayout, this);
        ClickUtils.setOnClick(updateLayout, this);
        ClickUtils.setOnClick(aboutLayout, this);
        ClickUtils.setOnClick(icpTv, this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no RxBus event reaches a destroyed activity.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void findViews(Bundle savedInstanceState) {
        userInfo = AMTApplication.getUserInfo();
        titleBar = findViewById(R.id.public_title_fl);
        accountLayout = findViewById(R.id.activity_setting_account);
        // Every row reuses the same child ids, so each lookup is scoped to its own row layout.
        accountTv = accountLayout.findViewById(R.id.item_activity_setting_left);
        privateLayout = findViewById(R.id.activity_setting_private);
        privateTv = privateLayout.findViewById(R.id.item_activity_setting_left);
        cacheLayout = findViewById(R.id.activity_setting_cache);
        cacheTv = cacheLayout.findViewById(R.id.item_activity_setting_left);
        cacheSizeTv = cacheLayout.findViewById(R.id.item_activity_setting_right);
        pushLayout = findViewById(R.id.activity_setting_push);
        pushTv = pushLayout.findViewById(R.id.item_activity_setting_left);
        updateLayout = findViewById(R.id.activity_setting_update);
        updateTv = updateLayout.findViewById(R.id.item_activity_setting_left);
        versionTv = updateLayout.findViewById(R.id.item_activity_setting_right);
        aboutLayout = findViewById(R.id.activity_setting_about);
        aboutTv = aboutLayout.findViewById(R.id.item_activity_setting_left);
        logoutTv = findViewById(R.id.activity_setting_login_out);
        icpTv = findViewById(R.id.activity_setting_icp);

    }

    @RxSubscribe(code = 229, observeOnThread = EventThread.MAIN)
    public void writeExternalStorage(String str) {
        // "1" means permission was granted. Any other value offers the settings screen through a
        // type-230 dialog, which locationFaile answers.
        if ("1".equals(str)) {
            downloadApk(versionInfo);
        } else {
            showConfirmDialog(230, getString(R.string.main_write_fail), getString(R.string.dialog_cancel), getString(R.string.admin_setting), "2", false, false);
        }
    }

    public void showConfirmDialog(int type, String message, String cancel, String sure, Object obj, boolean exit, boolean isComplaint) {
        // type is the code this screen subscribes to (231 or 230). exit goes to setDeposit and obj
        // to setData. The third constructor argument is always 0 here.
        ConfirmDialog dialog = new ConfirmDialog(this, type, 0, message, cancel, sure, isComplaint);
        dialog.setDeposit(exit);
        dialog.setData(obj);
        dialog.show();
    }

}
