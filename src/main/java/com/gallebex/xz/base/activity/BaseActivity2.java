/*
 * Gives every screen one loading dialog held in a field: showLoading builds it only when none is
 * showing and the screen is not finishing, the several dismiss names all clear it, and onDestroy
 * clears it before teardown. Runtime permission results are passed on to ImageChooserUtils, and a
 * bus event opens the app settings page only while the screen is resumed. The title and status-bar
 * getters all default to 0 for subclasses to override.
 */
package com.gallebex.xz.base.activity;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.gallebex.xz.app.AMTApplication;
import com.gallebex.xz.bean.UserInfo;
import com.gallebex.xz.dialog.LoadingDialog;
import com.gallebex.xz.listener.OnItemClickListener;
import com.gallebex.xz.rxbus.EventThread;
import com.gallebex.xz.rxbus.RxSubscribe;
import com.gallebex.xz.ui.rxlifecycle2.RxAppCompatActivity;
import com.gallebex.xz.util.ActivityUtils;
import com.gallebex.xz.util.ImageChooserUtils;
import com.gallebex.xz.util.ToastUtil;
import com.gallebex.xz.view.callback.RequestCallback;

/**
 * Base of the app's screens: sets the layout, then runs the view, listener and data hooks in that
 * order, and offers toast and loading-dialog helpers.
 */
public abstract class BaseActivity2 extends RxAppCompatActivity implements OnItemClickListener, RequestCallback {

    /**
     * At most one dialog at a time: showLoading sets it and dismissLoading nulls it, so the next
     * showLoading builds a fresh one.
     */
    private Dialog loadingDialog;

    protected abstract int getLayoutId();

    /**
     * Each of these title and status-bar getters returns 0 here, and nothing in this class reads
     * them; subclasses override the ones they use.
     */
    protected int getTitleBarId() {
        return 0;
    }

    protected int getHeaderMode() {
        return 0;
    }

    protected int getStatusBarColor() {
        return 0;
    }

    protected int getTitleBarHeight() {
        return 0;
    }

    protected int getStatusBarType() {
        return 0;
    }

    protected int getTitleId() {
        return 0;
    }

    protected int getTitleResId() {
        return 0;
    }

    protected int getExtraResId() {
        return 0;
    }

    protected int getTitleLayoutId() {
        return 0;
    }

    protected int getTitleType() {
        return 0;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before any hook runs, so view lookups in the hooks below find their
        // views.
        setContentView(getLayoutId());
        // Ten hooks, all empty here, run in a fixed order: four view hooks, with and without the
        // saved state, then four listener hooks, then initData and fillViews. Overrides can rely
        // on views being set up before listeners and data.
        initView(savedInstanceState);
        initViews(savedInstanceState);
        findViews(savedInstanceState);
        initView();
        initListener();
        initListeners();
        setListener();
        bindListeners();
        initData();
        fillViews();
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void initViews(Bundle savedInstanceState) {
    }

    public void findViews(Bundle savedInstanceState) {
    }

    public void initView() {
    }

    public void initListener() {
    }

    public void initListeners() {
    }

    public void setListener() {
    }

    public void bindListeners() {
    }

    public void initData() {
    }

    public void fillViews() {
    }

    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    public void showToast(int resId) {
        ToastUtil.show(resId);
    }

    public void showMessage(String msg) {
        ToastUtil.show(msg);
    }

    public void showHint(int resId) {
        ToastUtil.show(resId);
    }

    public void showLoading(int msgRes, boolean cancelable) {
        // && binds tighter than ||, so this reads (a dialog is showing) or (the screen is
        // finishing). Repeated calls therefore do not stack dialogs, and none is shown on a
        // finishing screen.
        if (loadingDialog != null && loadingDialog.isShowing() || isFinishing()) {
            return;
        }
        loadingDialog = LoadingDialog.createLoadingDialog(this, msgRes, cancelable);
        loadingDialog.show();
    }

    public void showLoadingDialog(int msgRes, boolean cancelable) {
        showLoading(msgRes, cancelable);
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Nulled even when the dialog was already hidden, so the next showLoading always builds a
        // new one.
        loadingDialog = null;
    }

    public void hideLoading() {
        dismissLoading();
    }

    public void dismissLoadingDialog() {
        dismissLoading();
    }

    public UserInfo getLoginUser() {
        return AMTApplication.getLoginUser();
    }

    /**
     * The "go to settings" answer of a permission-denied ConfirmDialog (code 235), for the screen
     * in front when it registered with the bus.
     */
    @RxSubscribe(code = 235, observeOnThread = EventThread.MAIN)
    public void openPermissionSettings(String data) {
        // A registered screen that is not resumed ignores the event.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            ActivityUtils.openAppSettings(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every request code that reaches this screen is forwarded to ImageChooserUtils after the
        // framework handles it.
        ImageChooserUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super so the dialog is not left on a destroyed window.
        dismissLoading();
        super.onDestroy();
    }
}
