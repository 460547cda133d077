/*
 * The screen's content is only the shared activity_plain layout, which getLayoutId supplies.
 */
package com.gallebex.xz.ui.activity;

import com.gallebex.xz.R;
import com.gallebex.xz.base.activity.BaseActivity2;

/**
 * About us.
 */
public class AboutActivity extends BaseActivity2 {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain;
    }
}
