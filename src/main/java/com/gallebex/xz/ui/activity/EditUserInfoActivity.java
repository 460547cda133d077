/*
 * A one-field editor for the nickname. The intent gives the starting text ("content") and the
 * maximum length ("maxLengh", default 8). The right title button checks the trimmed text: an empty
 * one gets a toast and the screen stays open. A non-empty one is posted on RxBus under the
 * caller's "rxCode" (0 if absent), and then the screen finishes.
 */
package com.gallebex.xz.ui.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.gallebex.xz.R;
import com.gallebex.xz.base.activity.BaseActivity2;
import com.gallebex.xz.rxbus.RxBus;
import com.gallebex.xz.ui.widget.PublicTitle;
import com.gallebex.xz.util.ClickUtils;

/**
 * Edits one text of the profile (the nickname): starts from "content", holds at most "maxLengh"
 * characters, and on save posts the new text on the bus code "rxCode" and closes.
 */
public class EditUserInfoActivity extends BaseActivity2 {

    PublicTitle titleBar;
    EditText contentEt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_userinfo;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.public_title_fl);
        contentEt = findViewById(R.id.edit_userinfo_et);
        titleBar.setTitleTv("修改昵称");
        titleBar.getRightTv().setText("保存");
        // The filter is installed before setText, so it also applies to the starting text: a
        // "content" longer than the limit is cut to it.
        contentEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getIntent().getIntExtra("maxLengh", 8))});
        contentEt.setText(getIntent().getStringExtra("content"));
    }

    @Override
    public void initListener() {
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
        ClickUtils.bindClick(titleBar.getRightTv(), this);
    }

    @Override
    public void onViewClick(View view, Object data) {
        if (view.getId() == R.id.public_title_left) {
            finish();
        } else if (view.getId() == R.id.public_title_right) {
            // Trimming makes a whitespace-only entry count as empty, and the trimmed text is what
            // gets posted.
            String text = contentEt.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                showToast(R.string.edit_userinfo_nickname);
                return;
            }
            RxBus.getDefault().post(getIntent().getIntExtra("rxCode", 0), text);
            finish();
        }
    }
}
