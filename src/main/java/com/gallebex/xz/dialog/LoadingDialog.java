/*
 * Provides one static factory that builds a 100 dp square loading dialog, centered on screen,
 * whose text comes from a string resource id. It returns the dialog without showing it, so the
 * caller shows and dismisses it, and the cancelable flag controls whether the back key closes it.
 */
package com.gallebex.xz.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.gallebex.xz.R;
import com.gallebex.xz.util.DensityUtils;

/**
 * 统一处理加载中弹窗
 */
public class LoadingDialog {
    /**
     * 得到自定义的progressDialog
     *
     * @param context    上下文
     * @param msg        加载提示
     * @param cancelable 是否可以按返回键取消
     */
    public static Dialog createLoadingDialog(Activity context, int msg, boolean cancelable) {
        Dialog loadingDialog = new Dialog(context, R.style.dialogTancStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        // 页面中显示文本
        TextView loadingTv = view.findViewById(R.id.dialog_myalert_tv);
        // 显示加载文本
        loadingTv.setText(msg);
        // 设置布局
        loadingDialog.setContentView(view);
        Window window = loadingDialog.getWindow();
        // At 3x density, 100 dp is 300 px on each side.
        window.setLayout(DensityUtils.dp2px(100), DensityUtils.dp2px(100));
        window.setGravity(Gravity.CENTER);
        // 是否可以按“返回键”消失
        loadingDialog.setCancelable(cancelable);
        return loadingDialog;
    }
}
