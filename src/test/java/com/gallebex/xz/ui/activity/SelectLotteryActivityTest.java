/*
 * Tests the winner-picking screen, both when reached from the lottery publish form and when opened
 * on its own. The first test drives PublishLotteryActivity to start it, so the prize count typed
 * there travels as the num extra. It then checks three rules: confirming with a pick count other
 * than num is refused, ticks are capped at num, and the pick flows back into the publish screen's
 * winnerIds and peopleList. The second test grows the lottery_users table past one page and checks
 * that a tick made on the first page still counts after the next page loads.
 */
package com.gallebex.xz.ui.activity;

import static com.gallebex.xz.Screens.row;
import static com.gallebex.xz.Screens.started;
import static com.gallebex.xz.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.gallebex.xz.AppTest;
import com.gallebex.xz.R;
import com.gallebex.xz.Screens;
import com.gallebex.xz.Stub;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SelectLotteryActivityTest extends AppTest {

    @Test
    public void choosesExactlyTheCountAndHandsItToThePublishScreen() {
        Stub.signIn("2");
        PublishLotteryActivity publish = Screens.open(PublishLotteryActivity.class,
                new Intent().putExtra("isGood", false).putExtra("isEdit", false));
        // Turning the switch on shows the designated-winner list; tapping its first row before a
        // prize count exists only shows a toast.
        tap(publish.findViewById(R.id.lottery_people_switch));
        RecyclerView people = publish.findViewById(R.id.lottery_people_rv);
        tap(row(publish, people, 0));
        assertEquals("请先填写奖品数量", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.num_et)).setText("1");
        tap(row(publish, people, 0));
        // started() returns the intent that the second tap launched; its num equals the typed
        // prize count of 1.
        Intent intent = started();
        assertEquals(1, intent.getIntExtra("num", 0));

        SelectLotteryActivity activity = Screens.open(SelectLotteryActivity.class, intent);
        RecyclerView list = Screens.find(activity.findViewById(R.id.public_swipe_recyclerview), RecyclerView.class);
        Stub.await(() -> list.getAdapter().getItemCount() == 2);
        // Confirming with no ticks against num 1 is refused with the mismatch toast.
        tap(activity.findViewById(R.id.public_title_right));
        assertEquals("指定中奖人人数与奖品数量不符", ShadowToast.getTextOfLatestToast());
        tap(row(activity, list, 1).findViewById(R.id.rl));
        ImageView check = row(activity, list, 1).findViewById(R.id.lottery_check);
        assertEquals(R.mipmap.lottery_people_choose, shadowOf(check.getDrawable()).getCreatedFromResId());
        // A second tick would exceed num 1, so it is refused and row 1 stays the only choice.
        tap(row(activity, list, 0).findViewById(R.id.rl));
        assertEquals("中奖人个数已达上限", ShadowToast.getTextOfLatestToast());

        tap(activity.findViewById(R.id.public_title_right));
        assertTrue(activity.isFinishing());
        // The publish screen receives the result asynchronously; the chosen row's id, 2, becomes
        // winnerIds, and its avatar is the one entry in peopleList.
        Stub.await(() -> "2".equals(publish.winnerIds));
        assertEquals(1, people.getAdapter().getItemCount());
        assertTrue(publish.peopleList.get(0).endsWith("/img/c2.png"));
    }

    /** A choice made on the first page (of 100) still counts once the next page has loaded. */
    @Test
    public void aChoiceOutlivesTheNextPage() {
        Stub.signIn("2");
        for (int i = 0; i < 100; i++) {
            // Each copy of row 1 gets a new id from 30 to 399, giving 100 extra candidates, so the
            // list spans more than its first page of 100.
            server.table("lottery_users").add(((ObjectNode) server.table("lottery_users").get(1)).deepCopy().put("id", "3" + i));
        }
        SelectLotteryActivity activity = Screens.open(SelectLotteryActivity.class, new Intent().putExtra("num", 1));
        RecyclerView list = Screens.find(activity.findViewById(R.id.public_swipe_recyclerview), RecyclerView.class);
        Stub.await(() -> list.getAdapter().getItemCount() == 100);
        tap(row(activity, list, 0).findViewById(R.id.rl));
        Screens.scrollDown(list);
        Stub.await(() -> list.getAdapter().getItemCount() > 100);
        // The single tick from page one still matches num 1 after page two has loaded, so
        // confirming finishes the screen.
        tap(activity.findViewById(R.id.public_title_right));
        assertTrue(activity.isFinishing());
    }
}
