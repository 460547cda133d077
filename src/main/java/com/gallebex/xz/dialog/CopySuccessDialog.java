/*
 * Shows a centered dialog after a copy, offering to open the chat app checked by WeChatUtils. The
 * constructor inflates and styles the views once, and show() sizes the window and opens it without
 * dismiss-on-outside-tap. In onClick, the confirm button either dismisses and launches that app's
 * launcher activity or, when the app is missing, shows an install hint and leaves the dialog open;
 * the close button only dismisses.
 */
package com.gallebex.xz.dialog;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallebex.xz.R;
import com.gallebex.xz.util.DensityUtils;
import com.gallebex.xz.util.ShapeUtils;
import com.gallebex.xz.util.ToastUtil;
import com.gallebex.xz.util.WeChatUtils;

/**
 * 复制成功时显示的弹窗
 */
public class CopySuccessDialog implements View.OnClickListener {
    private Context context;//上下文
    private View rootView;//根视图
    private Dialog dialog;//dialog 对象
    private RelativeLayout rootLayout;//中央根布局
    private ImageView closeButton;//关闭按钮
    private TextView confirmButton;//打开微信按钮

    public CopySuccessDialog(Context mContext) {
        this.context = mContext;
        this.initViews();
    }

    private void initViews() {
        // Uses the default dialog theme, unlike the other dialogs here, which pass
        // dialogTancStyle.
        this.dialog = new Dialog(this.context);
        this.rootView = LinearLayout.inflate(this.context, R.layout.dialog_copy_suc, null);
        this.rootLayout = this.rootView.findViewById(R.id.rl);
        this.confirmButton = this.rootView.findViewById(R.id.btn);
        this.closeButton = this.rootView.findViewById(R.id.close_iv);

        this.confirmButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);

        // The rounded white background is on the inner layout; show() removes the window
        // background.
        ShapeUtils.setRoundBackground(rootLayout, 0, 0, 10, R.color.color_ffffff);
        ShapeUtils.setGradientBackground(confirmButton, 0, 0, 50, 0, R.color.color_f40a5c, R.color.color_e13939, R.color.color_ee3838, GradientDrawable.Orientation.LEFT_RIGHT);
    }

    /**
     * 隐藏dialog
     */
    public void dismiss() {
        // Any exception while dismissing is caught and ignored.
        try {
            if (null != this.dialog) {
                this.dialog.dismiss();
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Dialog是否显示
     */
    public boolean isShowing() {
        return null != this.dialog ? this.dialog.isShowing() : false;
    }

    /**
     * 设置是否可以隐藏
     */
    public void setNotCancelable() {
        if (null != this.dialog) {
            this.dialog.setCancelable(false);
        }
    }

    /**
     * 显示dialog
     */
    public void show() {
        try {
            this.dialog.setContentView(this.rootView);
            this.dialog.setCanceledOnTouchOutside(false);
            Window window = this.dialog.getWindow();
            // Width is the screen minus 30 dp on each side; for example, 1080 px at 3x density
            // gives 1080 - 180 = 900 px.
            window.setLayout(DensityUtils.getScreenWidth() - DensityUtils.dp2px(30) * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(null);
            this.dialog.show();
        } catch (Throwable e) {

        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn) {//打开微信
            if (WeChatUtils.isWeChatInstalled(context)) {
                // The dialog is dismissed before the other app starts.
                dismiss();
                Intent intent = new Intent();
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that
                // is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                context.startActivity(intent);
            } else {
                ToastUtil.showRes(R.string.install_wx_hint);
            }
        } else if (id == R.id.close_iv) {//关闭按钮
            dismiss();
        }
    }
}
