/*
 * Shows a fixed layout and nothing else. Every view hook is empty, so no view is looked up, filled
 * or wired to clicks, and getExtraResId gives 0.
 */
package com.gallebex.xz.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.gallebex.xz.R;
import com.gallebex.xz.base.activity.BaseActivity;

/**
 * 商家入驻成功
 */
public class ShopInSucActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_in_suc;
    }

    @Override
    protected int getExtraResId() {
        return 0;
    }

    @Override
    public void onViewClick(View view, Object object) {
    }

    @Override
    public void fillViews() {
    }

    @Override
    public void bindListeners() {
    }

    @Override
    public void findViews(Bundle savedInstanceState) {
    }
}
