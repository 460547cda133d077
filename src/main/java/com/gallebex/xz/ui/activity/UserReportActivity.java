/*
 * Shows a menu of report reasons for a user. Each of four text rows opens
 * UserReportContentActivity with the "user_id" and "userType" extras received here, plus a type
 * from 1 to 4 for the row tapped. Views are bound in initView and clicks in initListener; initData
 * reads the extras and sets the texts before any tap reaches onViewClick.
 */
package com.gallebex.xz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gallebex.xz.R;
import com.gallebex.xz.base.activity.BaseActivity;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.ui.widget.PublicTitle;

public class UserReportActivity extends BaseActivity {
    String userId;
    String userType;
    PublicTitle titleBar;//标题
    TextView title1Tv;
    TextView title2Tv;
    TextView title3Tv;
    TextView title4Tv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_report;
    }

    @Override
    protected int getTitleLayoutId() {
        return 0;
    }

    @Override
    public void initView(Bundle state) {
        titleBar = findViewById(R.id.public_title_fl);
        title1Tv = findViewById(R.id.activity_user_report_title1);
        title2Tv = findViewById(R.id.activity_user_report_title2);
        title3Tv = findViewById(R.id.activity_user_report_title3);
        title4Tv = findViewById(R.id.activity_user_report_title4);
    }

    @Override
    public void initListener() {
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
        ClickUtils.bindClick(title1Tv, this);
        ClickUtils.bindClick(title2Tv, this);
        ClickUtils.bindClick(title3Tv, this);
        ClickUtils.bindClick(title4Tv, this);
    }

    @Override
    public void initData() {
        // Both extras are copied unchanged into every report intent below, so a missing value is
        // passed on as null.
        userId = getIntent().getStringExtra("user_id");
        userType = getIntent().getStringExtra("userType");
        titleBar.setTitleTv(getString(R.string.user_report_title));
        titleBar.showLeftIv();
        title1Tv.setText(R.string.report_title1);
        title2Tv.setText(R.string.report_title2);
        // The third and fourth rows show report_title4 and report_title5 text but send types 3 and
        // 4 in onViewClick.
        title3Tv.setText(R.string.report_title4);
        title4Tv.setText(R.string.report_title5);
    }

    @Override
    public void onViewClick(View v, Object tag) {
        Intent intent;
        // The left title icon closes the screen; any other id that matches no row does nothing.
        if(v.getId() == R.id.public_title_left){
            finish();
        }else if(v.getId()==R.id.activity_user_report_title1){
            intent = new Intent(this, UserReportContentActivity.class);
            intent.putExtra("user_id", userId);
            intent.putExtra("type", 1);
            intent.putExtra("userType", userType);
            startActivity(intent);
        }else if(v.getId()==R.id.activity_user_report_title2){
            intent = new Intent(this, UserReportContentActivity.class);
            intent.putExtra("user_id", userId);
            intent.putExtra("type", 2);
            intent.putExtra("userType", userType);
            startActivity(intent);
        }else if(v.getId()==R.id.activity_user_report_title3){
            intent = new Intent(this, UserReportContentActivity.class);
            intent.putExtra("user_id", userId);
            intent.putExtra("type", 3);
            intent.putExtra("userType", userType);
            startActivity(intent);
        }else if(v.getId()==R.id.activity_user_report_title4){
            intent = new Intent(this, UserReportContentActivity.class);
            intent.putExtra("user_id", userId);
            intent.putExtra("type", 4);
            intent.putExtra("userType", userType);
            startActivity(intent);
        }
    }
}
