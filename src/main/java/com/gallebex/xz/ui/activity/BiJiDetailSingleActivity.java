package com.gallebex.xz.ui.activity;

import com.gallebex.xz.R;
import com.gallebex.xz.base.activity.BaseActivity2;

/**
 * A single post's detail screen (extra "showId").
 */
public class BiJiDetailSingleActivity extends BaseActivity2 {

    @Override
    protected int getLayoutId() {
        return R.layout.layout_plain;
    }
}
