/*
 * Signs in user 1, opens MainActivity and checks the lottery list in it. The first page has ten
 * rows, and a second page brings the total to thirteen. A row tap opens LotteryDetailActivity with
 * the lottery's id, and the title's right button opens MyLotteryActivity.
 */
package com.gallebex.xz.ui.fragment;

import static com.gallebex.xz.Screens.row;
import static com.gallebex.xz.Screens.started;
import static com.gallebex.xz.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallebex.xz.AppTest;
import com.gallebex.xz.R;
import com.gallebex.xz.Screens;
import com.gallebex.xz.Stub;
import com.gallebex.xz.ui.activity.LotteryDetailActivity;
import com.gallebex.xz.ui.activity.MainActivity;
import com.gallebex.xz.ui.activity.MyLotteryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LotteryFragmentTest extends AppTest {

    @Test
    public void listsLotteriesPageByPageAndOpensDetailAndRecords() {
        Stub.signIn("1");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = Screens.find(activity.findViewById(R.id.public_swipe_recyclerview), RecyclerView.class);
        Stub.await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("福利14号", ((TextView) row(activity, list, 0).findViewById(R.id.lottery_name)).getText().toString());

        // Scrolling 100000 pixels reaches the end of the list and loads the next page, so 10 + 3
        // gives 13 rows.
        list.scrollBy(0, 100000);
        Stub.await(() -> list.getAdapter().getItemCount() == 13);
        assertEquals("机械腕表", ((TextView) row(activity, list, 11).findViewById(R.id.lottery_name)).getText().toString());

        tap(row(activity, list, 0).findViewById(R.id.lottery_rl));
        Intent detail = started();
        assertEquals(LotteryDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("14", detail.getStringExtra("lid"));

        tap(activity.findViewById(R.id.public_title_right));
        Intent records = started();
        assertEquals(MyLotteryActivity.class.getName(), records.getComponent().getClassName());
        // With a default of true, this check proves the extra was set to false.
        assertFalse(records.getBooleanExtra("isShop", true));
    }
}
