/*
 * The "我的" tab builds its rows at run time. Each addRow call inflates item_setting, sets the row's
 * left text, and starts the given Intent on tap, so rows appear in call order. The Intents are
 * built once in initViews with getActivity(), so they are made while the fragment has its
 * activity.
 */
package com.gallebex.xz.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallebex.xz.R;
import com.gallebex.xz.common.base.BaseFragment;
import com.gallebex.xz.ui.activity.AddressActivity;
import com.gallebex.xz.ui.activity.FilterActivity;
import com.gallebex.xz.ui.activity.FriendActivity;
import com.gallebex.xz.ui.activity.InvivateActivity;
import com.gallebex.xz.ui.activity.MessageDetailActivity;
import com.gallebex.xz.ui.activity.MyFeedBackActivity;
import com.gallebex.xz.ui.activity.MyLotteryActivity;
import com.gallebex.xz.ui.activity.SettingActivity;
import com.gallebex.xz.ui.activity.XiuJiActivity;
import com.gallebex.xz.ui.activity.YongJinDetailActivity;

/**
 * The 我的 tab: one row per screen of the user's own area, each opening it.
 */
public class MineFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViews(View root, Bundle savedInstanceState) {
        LinearLayout rows = root.findViewById(R.id.mine_rows);
        addRow(rows, "设置", new Intent(getActivity(), SettingActivity.class));
        addRow(rows, "收货地址", new Intent(getActivity(), AddressActivity.class));
        addRow(rows, "我的好友", new Intent(getActivity(), FriendActivity.class));
        addRow(rows, "我的秀记", new Intent(getActivity(), XiuJiActivity.class));
        // The lottery row passes "isShop" true; the system-message and invite rows pass "type" 1.
        addRow(rows, "抽奖管理", new Intent(getActivity(), MyLotteryActivity.class).putExtra("isShop", true));
        addRow(rows, "系统消息", new Intent(getActivity(), MessageDetailActivity.class).putExtra("type", 1));
        addRow(rows, "佣金明细", new Intent(getActivity(), YongJinDetailActivity.class));
        addRow(rows, "我的反馈", new Intent(getActivity(), MyFeedBackActivity.class));
        addRow(rows, "邀请钻石会员", new Intent(getActivity(), InvivateActivity.class).putExtra("type", 1));
        addRow(rows, "分类", new Intent(getActivity(), FilterActivity.class));
    }

    private void addRow(LinearLayout rows, String title, Intent intent) {
        // attachToRoot is false, so the parent's layout params apply but the row is not yet added.
        // addView below adds it; passing true as well would add the same view twice.
        View row = getLayoutInflater().inflate(R.layout.item_setting, rows, false);
        ((TextView) row.findViewById(R.id.item_activity_setting_left)).setText(title);
        // The Intent is captured once, and each tap starts a new activity from it.
        row.setOnClickListener(v -> startActivity(intent));
        rows.addView(row);
    }
}
