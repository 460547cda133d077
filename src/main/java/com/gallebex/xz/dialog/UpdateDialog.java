package com.gallebex.xz.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.gallebex.xz.R;
import com.gallebex.xz.listener.OnItemClickListener;
import com.gallebex.xz.util.ClickUtils;

/**
 * Offers a new version: "update now" (dialog_update_now) closes it and goes to the listener. The
 * update type is kept for callers; it changes nothing here.
 */
public class UpdateDialog implements OnItemClickListener {

    private final Context context;
    private OnItemClickListener listener;
    private AlertDialog dialog;

    public UpdateDialog(Context context, String updtype) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        ClickUtils.bindClick(view.findViewById(R.id.dialog_update_now), this);
        dialog = new AlertDialog.Builder(context).setView(view).create();
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onItemClick(View view, Object data) {
        dialog.dismiss();
        if (listener != null) {
            listener.onItemClick(view, data);
        }
    }
}
