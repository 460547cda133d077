/*
 * Shows a centered dialog after a lottery entry, with the draw time or an auto-draw notice and two
 * buttons. The constructor stores the time and id and builds the views; show() sizes the window
 * and opens it. Each tap goes first to the optional external listener and then to the built-in
 * handling. Both buttons post RxBus event 215. Confirm closes the dialog; forward shows a toast
 * and closes it when the chat app is installed, and otherwise shows an install hint and stays
 * open.
 */
package com.gallebex.xz.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallebex.xz.R;
import com.gallebex.xz.bean.ShareInfoBean;
import com.gallebex.xz.listener.OnItemClickListener;
import com.gallebex.xz.rxbus.RxBus;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.DensityUtils;
import com.gallebex.xz.util.ShapeUtils;
import com.gallebex.xz.util.ShareUtil;
import com.gallebex.xz.util.ToastUtil;
import com.gallebex.xz.util.WeChatUtils;

/**
 * 抽奖结果dialog
 */
public class LotteryResultDialog implements OnItemClickListener {
    private Context context;//上下文
    private View rootView;//根视图
    private Dialog dialog;//dialog 对象

    //点击事件的监听
    OnItemClickListener clickListener;

    private ShareUtil shareUtil;

    //抽奖时间
    private String lotteryTime;
    private String lotteryId;

    TextView okButton;//确定
    TextView shareButton;//转发
    TextView timeView;//抽奖时间文字显示

    /**
     * 构造方法
     *
     * @param mContext    上下文
     * @param time        抽奖时间
     * @param lid         抽奖的id
     */
    public LotteryResultDialog(Context mContext, String time, String lid) {
        this.context = mContext;
        this.lotteryTime = time;
        this.lotteryId = lid;
        this.initViews();
    }

    private void initViews() {
        this.dialog = new Dialog(this.context, R.style.dialogTancStyle);
        this.rootView = LinearLayout.inflate(this.context, R.layout.dialog_lottery_suc, null);
        this.timeView = this.rootView.findViewById(R.id.time_tv);
        this.okButton = this.rootView.findViewById(R.id.ok_tv);
        this.shareButton = this.rootView.findViewById(R.id.share_tv);
        //设置抽奖时间
        if (!TextUtils.isEmpty(lotteryTime)) {
            this.timeView.setText("开奖时间为  " + lotteryTime);
        } else this.timeView.setText("当抽奖人数达标后,将自动开奖");
        ShapeUtils.setRoundBackground(okButton, 0, 0, 32, R.color.color_25ffffff);
        ShapeUtils.setRoundBackground(shareButton, 0, 0, 32, R.color.color_f7dd04);
        ClickUtils.setOnClick(okButton, this);
        ClickUtils.setOnClick(shareButton, this);
    }

    /**
     * 分享
     */
    private void share(ShareInfoBean shareInfoBean) {
        //调用分享
        if (shareUtil == null) shareUtil = ShareHelper.create((Activity) context);
        this.shareUtil.share(shareInfoBean.share_title, shareInfoBean.share_intr, shareInfoBean.share_url, shareInfoBean.share_img, shareInfoBean.share_bitmap, shareInfoBean.lid);
    }

    @Override
    public void onClick(View view, Object data) {
        // The external listener runs first, so it sees the tap even when the dialog then
        // dismisses.
        if (clickListener != null) {
            clickListener.onItemClick(view, data);
        }
        int id = view.getId();
        if (id == R.id.ok_tv) {
            RxBus.getDefault().post(215, "");
            dismiss();
        } else if (id == R.id.share_tv) {
            RxBus.getDefault().post(215, "");
            // Event 215 is posted before the install check, so it goes out even when the dialog
            // stays open.
            if (!WeChatUtils.isWeChatInstalled(context)) {
                //未安装微信客户端
                ToastUtil.show(context.getResources().getString(R.string.install_wx_hint));
                return;
            }
            ToastUtil.show("分享");
            dismiss();
        }
    }


    /**
     * 隐藏dialog
     */
    public void dismiss() {
        // Any exception while dismissing is caught and ignored.
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Throwable e) {

        }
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
     * 设置监听
     */
    public void setClickListener(OnItemClickListener onclick) {
        clickListener = onclick;
    }

    /**
     * 显示dialog
     */
    public void show() {
        try {
            this.dialog.setContentView(this.rootView);
            Window window = dialog.getWindow();
            // Width is the screen minus 40 dp on each side, with a fixed height of 260 dp; at 3x
            // density on a 1080 px screen, that is 840 by 780 px.
            window.setLayout(DensityUtils.getScreenWidth() - DensityUtils.dp2px(40) * 2, DensityUtils.dp2px(260));
            window.setGravity(Gravity.CENTER);
            dialog.show();
        } catch (Throwable e) {
        }
    }

}
