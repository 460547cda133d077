/*
 * Supplies only the activity_plain layout to BaseActivity2 and adds no behaviour of its own.
 */
package com.gallebex.xz.ui.activity;

import com.gallebex.xz.R;
import com.gallebex.xz.base.activity.BaseActivity2;

/**
 * System push settings.
 */
public class PushSettingActivity extends BaseActivity2 {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain;
    }
}
