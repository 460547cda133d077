package com.gallebex.xz.ui.activity;

import com.gallebex.xz.R;
import com.gallebex.xz.base.activity.BaseActivity2;

/**
 * The goods detail screen (extras "itemid", and "server" from the goods browser).
 */
public class GoodsDetailActivity extends BaseActivity2 {

    @Override
    protected int getLayoutId() {
        return R.layout.layout_plain;
    }
}
