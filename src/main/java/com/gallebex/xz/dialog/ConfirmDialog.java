package com.gallebex.xz.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.gallebex.xz.rxbus.RxBus;

/**
 * A message with two buttons: the first text only closes the dialog, the second closes it and
 * posts the data on the bus code given.
 */
public class ConfirmDialog {

    private final AlertDialog dialog;
    private Object data = "";

    public ConfirmDialog(Context context, int rxCode, int type, String message, String cancelText, String confirmText,
                         boolean flag) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(cancelText, null)
                .setPositiveButton(confirmText, (d, which) -> RxBus.getDefault().post(rxCode, data))
                .create();
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setTag(Object data) {
        setData(data);
    }

    public void show() {
        dialog.show();
    }

    public void showDialog() {
        show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void setCancelOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void setOutsideCancelable(boolean cancel) {
        setCancelOutside(cancel);
    }

    public void setTouchOutsideCancel(boolean cancel) {
        setCancelOutside(cancel);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    /**
     * Kept for callers; the deposit style changes nothing in this dialog.
     */
    public void setDeposit(boolean deposit) {
    }

    public void setDeposite(boolean deposit) {
        setDeposit(deposit);
    }

    /**
     * The dialog always closes on confirm.
     */
    public void setCloseOnConfirm(boolean close) {
    }
}
