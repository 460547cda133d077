package com.gallebex.xz.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The share menu: share the page, or report ("1"), block ("2") or delete ("3") it. ShareHelper
 * fills and shows it.
 */
public class ShareDialog {

    static final String[] ITEMS = {"分享给好友", "举报", "拉黑", "删除"};

    AlertDialog dialog;

    public ShareDialog(Context context, int type) {
    }
}
