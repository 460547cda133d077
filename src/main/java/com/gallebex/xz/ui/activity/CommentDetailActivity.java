package com.gallebex.xz.ui.activity;

import com.gallebex.xz.R;
import com.gallebex.xz.base.activity.BaseActivity2;

/**
 * A comment's replies (extra "showComment", the ShowComment).
 */
public class CommentDetailActivity extends BaseActivity2 {

    @Override
    protected int getLayoutId() {
        return R.layout.layout_plain;
    }
}
