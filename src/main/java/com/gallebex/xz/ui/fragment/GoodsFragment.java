package com.gallebex.xz.ui.fragment;

import com.gallebex.xz.R;
import com.gallebex.xz.common.base.BaseFragment;

/**
 * One label tab of the category screen (arguments "catename", "goodId", "type", "position").
 */
public class GoodsFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.layout_plain;
    }
}
