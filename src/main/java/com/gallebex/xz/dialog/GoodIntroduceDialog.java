/*
 * Shows a product introduction as a bottom-sheet dialog; the content comes entirely from the
 * layout inside a scroll view, and only the close button is wired. The constructor inflates and
 * styles the views, and show() attaches them to a full-width, bottom-aligned window with a slide
 * animation. dismiss() unregisters this object from RxBus before closing.
 */
package com.gallebex.xz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.gallebex.xz.R;
import com.gallebex.xz.listener.OnItemClickListener;
import com.gallebex.xz.rxbus.RxBus;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.ShapeUtils;

/**
 * 产品介绍dialog
 */
public class GoodIntroduceDialog implements OnItemClickListener {
    private Context context;//上下文
    private View rootView;//根视图
    private Dialog dialog;//dialog 对象

    ImageView closeButton;//关闭按钮

    RelativeLayout rootLayout;//根布局
    ScrollView scrollView;//滚动容器

    public GoodIntroduceDialog(Context mContext) {
        this.context = mContext;
        initViews();
    }


    /**
     * 初始化view
     */
    private void initViews() {
        dialog = new Dialog(this.context, R.style.dialogTancStyle);
        rootView = LinearLayout.inflate(this.context, R.layout.dialog_good_introduce, null);
        closeButton = rootView.findViewById(R.id.close_iv);
        rootLayout = rootView.findViewById(R.id.rl);
        scrollView = rootView.findViewById(R.id.scrollView);
        // The scroll view and the root get the same corner shape and white fill that the comment
        // sheet uses.
        ShapeUtils.setCornerBackground(scrollView, 0, 0, 10, 10, 0, 0, R.color.color_ffffff);
        ShapeUtils.setCornerBackground(rootLayout, 0, 0, 10, 10, 0, 0, R.color.color_ffffff);
        ClickUtils.setOnClick(closeButton, this);
    }

    @Override
    public void onClick(View view, Object data) {
        int id = view.getId();
        // Only the close button is handled; other taps do nothing.
        if (id == R.id.close_iv) {
            dismiss();
        }
    }


    /**
     * 隐藏dialog
     */
    public void dismiss() {
        try {
            if (dialog != null) {
                //注销监听
                RxBus.getDefault().unregister(this);
                dialog.dismiss();
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Dialog是否显示
     */
    public boolean isShowing() {
        // Returns false when there is no dialog.
        return dialog != null ? dialog.isShowing() : false;
    }

    /**
     * 设置是否可以隐藏
     */
    public void setNotCancelable() {
        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }

    /**
     * 显示dialog
     */
    public void show() {
        // The layout and window settings are applied on each show; any exception during show is
        // caught and ignored.
        try {
            dialog.setContentView(rootView);
            Window window = this.dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            dialog.show();
        } catch (Throwable e) {

        }
    }

}
