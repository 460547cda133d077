package com.gallebex.xz.ui.activity;

import com.gallebex.xz.R;
import com.gallebex.xz.base.activity.BaseActivity2;

/**
 * The sign-in entry screen that signed-out users land on.
 */
public class EntryActivity extends BaseActivity2 {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_entry;
    }
}
