/*
 * Signs in user 1, switches MainActivity's pager to the mine tab and checks each of its ten rows
 * in order. For each row it checks the label and the screen a click starts, plus the extra that
 * some of those screens get.
 */
package com.gallebex.xz.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.gallebex.xz.AppTest;
import com.gallebex.xz.R;
import com.gallebex.xz.Screens;
import com.gallebex.xz.Stub;
import com.gallebex.xz.ui.activity.AddressActivity;
import com.gallebex.xz.ui.activity.FilterActivity;
import com.gallebex.xz.ui.activity.FriendActivity;
import com.gallebex.xz.ui.activity.InvivateActivity;
import com.gallebex.xz.ui.activity.MainActivity;
import com.gallebex.xz.ui.activity.MessageDetailActivity;
import com.gallebex.xz.ui.activity.MyFeedBackActivity;
import com.gallebex.xz.ui.activity.MyLotteryActivity;
import com.gallebex.xz.ui.activity.SettingActivity;
import com.gallebex.xz.ui.activity.XiuJiActivity;
import com.gallebex.xz.ui.activity.YongJinDetailActivity;

import org.junit.Test;

public class MineFragmentTest extends AppTest {

    @Test
    public void eachRowOfTheMineTabOpensItsScreen() {
        Stub.signIn("1");
        MainActivity main = Screens.open(MainActivity.class, null);
        ((ViewPager) main.findViewById(R.id.main_vp)).setCurrentItem(3);
        // Idling the main looper lets the tab switch and its queued work run before the rows are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup mine = main.findViewById(R.id.mine_rows);
        // Gives the expected label and screen for each row in on-screen order, so index i matches
        // the row at child i.
        Object[][] rows = {{"设置", SettingActivity.class}, {"收货地址", AddressActivity.class},
                {"我的好友", FriendActivity.class}, {"我的秀记", XiuJiActivity.class},
                {"抽奖管理", MyLotteryActivity.class}, {"系统消息", MessageDetailActivity.class},
                {"佣金明细", YongJinDetailActivity.class}, {"我的反馈", MyFeedBackActivity.class},
                {"邀请钻石会员", InvivateActivity.class}, {"分类", FilterActivity.class}};
        // The row count must equal the table's length, so an added or dropped row fails here.
        assertEquals(rows.length, mine.getChildCount());
        for (int i = 0; i < rows.length; i++) {
            Object[] row = rows[i];
            assertEquals(row[0], ((TextView) mine.getChildAt(i).findViewById(R.id.item_activity_setting_left)).getText().toString());
            mine.getChildAt(i).performClick();
            Intent started = Screens.next(main);
            assertEquals(((Class<?>) row[1]).getName(), started.getComponent().getClassName());
            if (row[1] == MyLotteryActivity.class) {
                // With a default of false, this proves isShop is set to true, unlike the lottery
                // tab's record button.
                assertTrue(started.getBooleanExtra("isShop", false));
            } else if (row[1] == MessageDetailActivity.class || row[1] == InvivateActivity.class) {
                // With a default of 0, reading 1 shows that the row set the type.
                assertEquals(1, started.getIntExtra("type", 0));
            }
        }
    }
}
