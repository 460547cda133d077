/*
 * Builds a plain AlertDialog with two fixed rows. A tap posts the row index as an Integer on the
 * given RxBus code, 0 for the first row and 1 for the second, and the list dialog closes itself
 * after the tap.
 */
package com.gallebex.xz.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.gallebex.xz.rxbus.RxBus;

/**
 * Camera or gallery: posts 0 (camera) or 1 (gallery) on the bus code given.
 */
public class PhotoPickDialog {

    private final AlertDialog dialog;

    public PhotoPickDialog(Context context, int rxCode, boolean cancelable, boolean flag, String title) {
        // The dialog is built once here, so show can reopen the same instance.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setItems(new String[]{"拍照", "从相册选择"}, (d, which) -> RxBus.getDefault().post(rxCode, which))
                .setCancelable(cancelable);
        // A null or empty title leaves the dialog without a title area.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        dialog = builder.create();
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

    public boolean isDialogShowing() {
        return isShowing();
    }
}
