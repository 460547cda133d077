/*
 * Inflates getLayoutId() without attaching it to the container. onViewCreated then calls the hooks
 * in a fixed order: the two view hooks, the two listener hooks, the package-private onHooksDone,
 * and last the two data hooks, so data code can rely on the views and listeners already being set
 * up. The class implements OnItemClickListener and RequestCallback, so a subclass can pass itself
 * as a click or request callback. The show and dismiss helpers share one loading dialog field.
 */
package com.gallebex.xz.common.base;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gallebex.xz.dialog.LoadingDialog;
import com.gallebex.xz.listener.OnItemClickListener;
import com.gallebex.xz.util.ToastUtil;
import com.gallebex.xz.view.callback.RequestCallback;

/**
 * Base of the app's fragments: inflates the layout, then runs the view, listener and data hooks
 * in that order, and offers toast and loading-dialog helpers.
 */
public abstract class BaseFragment extends Fragment implements OnItemClickListener, RequestCallback {

    /**
     * Tied to the main looper, so dismissLoadingDialog can be called from request threads.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Dialog loadingDialog;

    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // false, because the fragment manager attaches the returned view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view, savedInstanceState);
        initView(view, savedInstanceState);
        bindClickListeners();
        initListeners();
        // Package-private, so only classes in this package, such as BaseLazyFragment, can add a
        // step at this point.
        onHooksDone();
        loadData();
        initData();
    }

    /**
     * Runs between the listener hooks and the data hooks.
     */
    void onHooksDone() {
    }

    protected void initViews(View root, Bundle savedInstanceState) {
    }

    protected void initView(View root, Bundle savedInstanceState) {
    }

    protected void bindClickListeners() {
    }

    protected void initListeners() {
    }

    protected void loadData() {
    }

    protected void initData() {
    }

    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    public void showLoadingDialog(int msgRes, boolean cancelable) {
        // Returns early when no activity is attached to host the dialog, or when one is already
        // showing, so repeated calls show a single dialog.
        if (getActivity() == null || loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = LoadingDialog.createLoadingDialog(getActivity(), msgRes, cancelable);
        loadingDialog.show();
    }

    /**
     * Safe from any thread: the dialog is closed on the main thread.
     */
    public void dismissLoadingDialog() {
        mainHandler.post(() -> {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Cleared even when the dialog was already closed, so the next showLoadingDialog
            // builds a new one.
            loadingDialog = null;
        });
    }
}
