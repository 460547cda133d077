package com.gallebex.xz.ui.activity;

import com.gallebex.xz.R;
import com.gallebex.xz.base.activity.BaseActivity2;

/**
 * The screen for publishing a trend.
 */
public class ReleaseTrendActivity extends BaseActivity2 {

    @Override
    protected int getLayoutId() {
        return R.layout.layout_plain;
    }
}
