/*
 * Builds a dialog from dialog_privacy that back and outside taps cannot cancel. Both answer views
 * route to this class's own onItemClick. It stores the first-launch flag only for
 * dialog_topup_agreement_tv, closes the dialog, then forwards the same view and data to the
 * caller's listener.
 */
package com.gallebex.xz.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.gallebex.xz.R;
import com.gallebex.xz.listener.OnItemClickListener;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.SpUtil;

/**
 * First-launch privacy terms with agree and decline. Agreeing records that the first launch is
 * over; either answer closes the dialog and goes to the listener.
 */
public class PrivacyDialog implements OnItemClickListener {

    private final Dialog dialog;
    private OnItemClickListener listener;

    public PrivacyDialog(Activity activity) {
        dialog = new Dialog(activity, R.style.dialogTancStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_privacy, null);
        dialog.setContentView(view);
        // Back and outside taps are ignored, so only the two answer views can close the dialog.
        dialog.setCancelable(false);
        ClickUtils.bindClick(view.findViewById(R.id.dialog_topup_agreement_tv), this);
        ClickUtils.bindClick(view.findViewById(R.id.dialog_topup_agreement_tv2), this);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onItemClick(View view, Object data) {
        if (view.getId() == R.id.dialog_topup_agreement_tv) {
            // KEY_FIRST_INTER set to false marks the first launch as over. The other view skips
            // this step.
            SpUtil.put("KEY_FIRST_INTER", false);
        }
        // The dialog closes before the listener runs, whichever view was tapped.
        dialog.dismiss();
        // The listener is optional. A tap with none set only closes the dialog.
        if (listener != null) {
            listener.onItemClick(view, data);
        }
    }
}
