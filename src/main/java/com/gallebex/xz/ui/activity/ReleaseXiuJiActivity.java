package com.gallebex.xz.ui.activity;

import com.gallebex.xz.R;
import com.gallebex.xz.base.activity.BaseActivity2;

/**
 * Publishes or edits a 秀记 of a goods (extras "list" of TImage, "shopGood", "isEdit").
 */
public class ReleaseXiuJiActivity extends BaseActivity2 {

    @Override
    protected int getLayoutId() {
        return R.layout.layout_plain;
    }
}
