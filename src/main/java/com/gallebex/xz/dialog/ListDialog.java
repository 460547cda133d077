package com.gallebex.xz.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.gallebex.xz.rxbus.RxBus;

/**
 * A list of choices: a tap closes it and posts the Integer index on the bus code given. The type
 * is kept for callers; it changes nothing here.
 */
public class ListDialog {

    private final AlertDialog dialog;

    public ListDialog(Context context, String[] items, int type, int rxCode) {
        dialog = new AlertDialog.Builder(context)
                .setItems(items, (d, which) -> RxBus.getDefault().post(rxCode, which))
                .create();
    }

    public void show() {
        dialog.show();
    }
}
