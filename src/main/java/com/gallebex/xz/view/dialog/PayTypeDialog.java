/*
 * Builds a payment dialog in code: two centred text rows in a vertical LinearLayout, set as the
 * view of an AlertDialog whose title shows the price. The rows are kept as fields so
 * setOnItemClickListener can bind them after construction. showDialog and dismissDialog pass
 * straight to the dialog.
 */
package com.gallebex.xz.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallebex.xz.listener.OnItemClickListener;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.DensityUtils;

/**
 * Choice of payment channel for a price: a tap reports 1 (Alipay) or 2 (WeChat) and leaves the
 * dialog open; the caller closes it.
 */
public class PayTypeDialog {

    private final AlertDialog dialog;
    private final TextView aliPay;
    private final TextView wxPay;

    public PayTypeDialog(Context context, String price) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        aliPay = row(context, layout, "支付宝");
        wxPay = row(context, layout, "微信");
        // The price is put into the title as given, so "9.90" shows as "支付 ¥9.90".
        dialog = new AlertDialog.Builder(context).setTitle("支付 ¥" + price).setView(layout).create();
    }

    private static TextView row(Context context, LinearLayout layout, String text) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(16);
        // Each row fills the width and is 50 dp tall, converted to pixels.
        layout.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(50)));
        return row;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // The value passed through ClickUtils.bindClick is what tells the listener which row was
        // tapped: 1 for the first row, 2 for the second.
        ClickUtils.bindClick(aliPay, listener, 1);
        ClickUtils.bindClick(wxPay, listener, 2);
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }
}
