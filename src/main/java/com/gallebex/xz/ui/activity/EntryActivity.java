/*
 * Sign-in with phone and code. A tap on the code button asks CodePresenter to send a code, and a
 * tap on the login button sends phone and code through LoginRequest. Both presenters are created
 * on first use and reused, and both answer into onRequestSuccess and onRequestError, where codeTag
 * tells the two apart. A login answer with an empty user id opens PerfectInfoActivity with the
 * phone; any other login answer goes to SplashActivity.enterApp.
 */
package com.gallebex.xz.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gallebex.xz.R;
import com.gallebex.xz.base.activity.BaseActivity2;
import com.gallebex.xz.bean.UserInfo;
import com.gallebex.xz.presenter.CodePresenter;
import com.gallebex.xz.presenter.LoginRequest;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.ShapeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The sign-in entry screen that signed-out users land on: a code is sent to the phone, and the
 * phone with that code signs in. A known user goes on as the splash screen's sign-in does; a
 * number that no user has registers through PerfectInfoActivity.
 */
public class EntryActivity extends BaseActivity2 {

    EditText phoneEdit;

    EditText codeEdit;

    TextView codeView;

    TextView loginView;

    CodePresenter codePresenter;

    LoginRequest loginRequest;

    /**
     * onRequestSuccess compares against codeTag only, so any answer with another tag is handled as
     * a login.
     */
    String codeTag = "code";

    String loginTag = "login";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_entry;
    }

    @Override
    public void initView() {
        phoneEdit = (EditText) findViewById(R.id.entry_phone_et);
        codeEdit = (EditText) findViewById(R.id.entry_code_et);
        codeView = (TextView) findViewById(R.id.entry_code_tv);
        loginView = (TextView) findViewById(R.id.entry_login_tv);
        ShapeUtils.setShape(loginView, 0.0F, 0, 50, R.color.color_007aff);
    }

    @Override
    public void initListener() {
        ClickUtils.setOnClick(codeView, this);
        ClickUtils.setOnClick(loginView, this);
    }

    @Override
    public void onViewClick(View v, Object obj) {
        // The phone is checked before the button is looked at, so neither request goes out without
        // a phone number.
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.entry_phone_hint);
            return;
        }
        if (v.getId() == R.id.entry_code_tv) {
            // Created on the first tap and reused for later ones; the login request below is
            // handled the same way.
            if (codePresenter == null) {
                codePresenter = new CodePresenter(codeTag, this);
            }
            codePresenter.getCode(phone);
        } else if (v.getId() == R.id.entry_login_tv) {
            String code = codeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                showToast(R.string.entry_code_hint);
                return;
            }
            if (loginRequest == null) {
                loginRequest = new LoginRequest(loginTag, this);
            }
            Map<String, String> map = new HashMap<>();
            map.put("phone", phone);
            map.put("code", code);
            loginRequest.login(map);
        }
    }

    @Override
    public void onRequestSuccess(String tag, Object obj) {
        // Answers that arrive after the screen has begun finishing are dropped.
        if (isFinishing()) {
            return;
        }
        if (TextUtils.equals(codeTag, tag)) {
            showToast(R.string.entry_code_sent);
            return;
        }
        // Every non-code answer is cast to UserInfo.
        UserInfo userInfo = (UserInfo) obj;
        // A number that no user has comes back without a user id: it registers first.
        if (TextUtils.isEmpty(userInfo.getUserId())) {
            // This screen is not finished here, so coming back from registration returns to the
            // sign-in form.
            Intent intent = new Intent(this, PerfectInfoActivity.class);
            intent.putExtra("phone", userInfo.getMobile());
            startActivity(intent);
            return;
        }
        SplashActivity.enterApp(this, userInfo);
    }

    @Override
    public void onRequestError(String tag, String code, String msg) {
        showToast(msg);
    }
}
