package com.gallebex.xz.ui.activity;

import com.gallebex.xz.R;
import com.gallebex.xz.base.activity.BaseActivity2;

/**
 * The second sign-in entry screen, where the invite page sends signed-out users.
 */
public class EntryActivity2 extends BaseActivity2 {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_entry;
    }
}
