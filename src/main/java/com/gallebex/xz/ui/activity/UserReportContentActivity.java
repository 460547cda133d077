/*
 * A report form. initData sets the title and button and creates UserReportPresenter, and submit
 * uses that presenter. On submit, an empty trimmed text gets a toast. Otherwise the text is sent
 * along with the intent's "user_id", "type" (default 0) and "userType". Success shows a toast and
 * finishes; an error shows the message and leaves the screen open with the text kept, so it can be
 * sent again.
 */
package com.gallebex.xz.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gallebex.xz.R;
import com.gallebex.xz.base.activity.BaseActivity2;
import com.gallebex.xz.presenter.UserReportPresenter;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.ShapeUtils;
import com.gallebex.xz.ui.widget.PublicTitle;

/**
 * The report form for a reason chosen in UserReportActivity ("user_id", "type", "userType"): the
 * text is sent with them, and the screen closes once it is taken.
 */
public class UserReportContentActivity extends BaseActivity2 {
    PublicTitle titleBar;
    EditText contentEt;
    TextView submitTv;
    UserReportPresenter userReportPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_report_content;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.public_title_fl);
        contentEt = findViewById(R.id.activity_user_report_content_et);
        submitTv = findViewById(R.id.public_btn_tv);
    }

    @Override
    public void initListener() {
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
        ClickUtils.bindClick(submitTv, this);
    }

    @Override
    public void initData() {
        titleBar.setTitleTv(getString(R.string.user_report_title));
        titleBar.showBackIcon();
        submitTv.setText(R.string.sub_title);
        ShapeUtils.setShape(submitTv, 0.0F, 0, 22, R.color.color_40a1ff);
        userReportPresenter = new UserReportPresenter("userReport", this);
    }

    @Override
    public void onViewClick(View v, Object tag) {
        if (v.getId() == R.id.public_title_left) {
            finish();
        } else if (v.getId() == R.id.public_btn_tv) {
            String content = contentEt.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                showToast(R.string.report_hint);
                return;
            }
            // The extras are read at submit time. A missing "type" is sent as 0, and a missing
            // string extra is sent as null.
            userReportPresenter.report(getIntent().getStringExtra("user_id"), getIntent().getIntExtra("type", 0),
                    getIntent().getStringExtra("userType"), content);
        }
    }

    @Override
    public void onRequestSuccess(String action, Object data) {
        showToast(R.string.report_suc);
        finish();
    }

    @Override
    public void onRequestError(String action, String errorCode, String error) {
        // The screen is not finished here, so the user can edit and retry.
        showMessage(error);
    }
}
