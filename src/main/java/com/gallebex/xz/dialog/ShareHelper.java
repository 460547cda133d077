/*
 * Builds the ShareDialog's AlertDialog anew on each call, replacing any earlier one in its package
 * field, and shows it at once. Row 0 passes the ShareInfoBean fields to ShareUtil.share, and rows
 * 1 to 3 post their index as a String on the given RxBus code. create and createShareUtil both
 * just make a ShareUtil for the activity, and show and showShare both call share.
 */
package com.gallebex.xz.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.gallebex.xz.bean.ShareInfoBean;
import com.gallebex.xz.rxbus.RxBus;
import com.gallebex.xz.util.ShareUtil;

/**
 * Shows a ShareDialog: sharing goes through the ShareUtil, the other rows post their action
 * ("1" report, "2" block, "3" delete) on the bus code given.
 */
public class ShareHelper {

    public static ShareUtil createShareUtil(Activity activity) {
        return new ShareUtil(activity);
    }

    public static ShareUtil create(Activity activity) {
        return createShareUtil(activity);
    }

    public static void share(Activity activity, ShareDialog shareDialog, ShareUtil shareUtil, ShareInfoBean info,
                             int rxCode, int type) {
        // The ShareDialog constructor builds no dialog, so this assignment is what gives it one to
        // show.
        shareDialog.dialog = new AlertDialog.Builder(activity)
                .setItems(ShareDialog.ITEMS, (dialog, which) -> {
                    if (which == 0) {
                        shareUtil.share(info.share_title, info.share_intr, info.share_url, info.share_img,
                                info.share_bitmap, info.lid);
                    } else {
                        // String.valueOf turns index 2 into "2", the block action, so subscribers
                        // must compare Strings rather than Integers.
                        RxBus.getDefault().post(rxCode, String.valueOf(which));
                    }
                })
                .create();
        shareDialog.dialog.show();
    }

    public static void show(Activity activity, ShareDialog shareDialog, ShareUtil shareUtil, ShareInfoBean info,
                            int rxCode, int type) {
        share(activity, shareDialog, shareUtil, info, rxCode, type);
    }

    public static void showShare(Activity activity, ShareDialog shareDialog, ShareUtil shareUtil, ShareInfoBean info,
                                 int rxCode, int type) {
        share(activity, shareDialog, shareUtil, info, rxCode, type);
    }
}
