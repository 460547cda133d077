package com.gallebex.xz.ui.activity;

import com.gallebex.xz.R;
import com.gallebex.xz.base.activity.BaseActivity2;

/**
 * A brand's screen (extras "itemid", "china", "english", "img").
 */
public class BrandMainActivity extends BaseActivity2 {

    @Override
    protected int getLayoutId() {
        return R.layout.layout_plain;
    }
}
