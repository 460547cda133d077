/*
 * Shows the activity_plain layout, the same one AboutActivity uses, and has no logic of its own.
 */
package com.gallebex.xz.ui.activity;

import com.gallebex.xz.R;
import com.gallebex.xz.base.activity.BaseActivity2;

/**
 * Account and security.
 */
public class AccountSecureActivity extends BaseActivity2 {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain;
    }
}
