/*
 * Checks the lottery detail screen for signed-in user 1 across lotteries 1 to 6, each in a
 * different state: running and not joined, joined, won, lost, ended without the user, and
 * cancelled. Each state is asserted through button and hint text, status images compared by their
 * R.mipmap ids, the visibility of the join bar and the size of the winner list. Taps are checked
 * by the intent each one starts. A second test follows an address edit: the detail screen starts
 * EditAddressActivity, an editor is built from that same intent, and saving updates both the
 * server's lottery_joins row and the still-open detail screen.
 */
package com.gallebex.xz.ui.activity;

import static com.gallebex.xz.Screens.started;
import static com.gallebex.xz.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallebex.xz.AppTest;
import com.gallebex.xz.R;
import com.gallebex.xz.Screens;
import com.gallebex.xz.Stub;
import com.gallebex.xz.bean.LotteryDetail;
import com.gallebex.xz.ui.widget.ProgressWebView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class LotteryDetailActivityTest extends AppTest {

    /**
     * Every test runs as user 1, with the city data loaded on the server before any screen starts.
     */
    @Before
    public void setUp() {
        Stub.signIn("1");
        Screens.loadCities(server);
    }

    private static LotteryDetailActivity open(String lid) {
        LotteryDetailActivity activity = Robolectric.buildActivity(LotteryDetailActivity.class,
                new Intent().putExtra("lid", lid)).setup().get();
        // The test waits for a non-empty lottery name so that the detail response is bound before
        // any field is read.
        Stub.await(() -> text(activity, R.id.lottery_name).length() > 0);
        return activity;
    }

    private static String text(LotteryDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int shown(LotteryDetailActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Returns the resource id the ImageView's drawable was created from, read through the
     * Robolectric shadow, so that status images can be compared with R.mipmap ids.
     */
    private static int image(LotteryDetailActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsEachStateWithWinnersParticipantsAndStatement() {
        // Puts HTML with a style attribute and a percent sign into the statement. The later check
        // expects this exact markup inside the data the web view received through
        // loadDataWithBaseURL.
        server.object("statement").put("content", "<p style=\"color:#e13939\">抽奖说明 100%</p>");
        LotteryDetailActivity running = open("1");
        assertEquals("立即抽奖", text(running, R.id.join_tv));
        assertEquals(View.VISIBLE, shown(running, R.id.no_join_hint));
        assertEquals("您还未参与,快来抽奖", text(running, R.id.lottery_hint_status));
        assertEquals(R.mipmap.lottery_status_ing, image(running, R.id.lottery_result));
        assertEquals("2099-12-31 20:00  定时开奖", text(running, R.id.lottery_time));
        assertEquals("已有0人参与", text(running, R.id.lottery_people_num));
        Stub.await(() -> shadowOf((ProgressWebView) running.findViewById(R.id.webview)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((ProgressWebView) running.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data
                .contains("<p style=\"color:#e13939\">抽奖说明 100%</p>"));
        // Tapping the join bar of running lottery 1 opens JoinLotteryActivity with the lid and the
        // draw time "2099-12-31 20:00", which lacks the "定时开奖" suffix shown on the screen.
        tap(running.findViewById(R.id.join_rl));
        Intent join = started();
        assertEquals(JoinLotteryActivity.class.getName(), join.getComponent().getClassName());
        assertEquals("1", join.getStringExtra("lid"));
        assertEquals("2099-12-31 20:00", join.getStringExtra("time"));

        // The user has joined lottery 2: the button turns to sharing, the joined image shows, the
        // people count is 2, and the shipping address and the introduction are visible.
        LotteryDetailActivity joined = open("2");
        assertEquals("分享给好友", text(joined, R.id.join_tv));
        assertEquals(R.mipmap.lottery_f_join, image(joined, R.id.join_status));
        assertEquals("已有2人参与", text(joined, R.id.lottery_people_num));
        assertEquals("天河路1号", text(joined, R.id.ems_address));
        assertEquals(View.VISIBLE, shown(joined, R.id.lottery_introduce));
        // see_all opens the people list with type 0, the same type JoinPeopleActivityTest uses for
        // participants.
        tap(joined.findViewById(R.id.see_all));
        Intent people = started();
        assertEquals(JoinPeopleActivity.class.getName(), people.getComponent().getClassName());
        assertEquals(0, people.getIntExtra("type", -1));

        // Lottery 3 was won: the win hint, the delivery method and the courier row show, and the
        // winner list has two entries.
        LotteryDetailActivity won = open("3");
        assertEquals("恭喜您中奖了！", text(won, R.id.lottery_hint_status));
        assertEquals("顺丰", text(won, R.id.send_type_content));
        assertEquals(View.VISIBLE, shown(won, R.id.kuaidi_rl));
        assertEquals(2, ((RecyclerView) won.findViewById(R.id.zhongjiang_rv)).getAdapter().getItemCount());

        // Lottery 4 was lost: it shows the not-won image and a winner list of one.
        LotteryDetailActivity lost = open("4");
        assertEquals("很遗憾,您未中奖", text(lost, R.id.lottery_hint_status));
        assertEquals(R.mipmap.lottery_f_no, image(lost, R.id.join_status));
        assertEquals(1, ((RecyclerView) lost.findViewById(R.id.zhongjiang_rv)).getAdapter().getItemCount());

        // Lottery 5 ended without the user and lottery 6 is cancelled. Both hide the join bar, and
        // lottery 6 shows the cancel image.
        LotteryDetailActivity missed = open("5");
        assertEquals("很抱歉,该抽奖已结束！", text(missed, R.id.lottery_hint_status));
        assertEquals(View.GONE, shown(missed, R.id.join_rl));

        LotteryDetailActivity cancelled = open("6");
        assertEquals(R.mipmap.lottery_status_cancel, image(cancelled, R.id.lottery_result));
        assertEquals(View.GONE, shown(cancelled, R.id.join_rl));
    }

    @Test
    public void theAddressOfAJoinedRunningLotteryIsEditedAndShown() {
        // Tapping ems_info on joined lottery 2 starts the address editor with isLottery, the lid
        // and the whole LotteryDetail as a serializable extra, whose join details already carry
        // the receiver name.
        LotteryDetailActivity detail = open("2");
        tap(detail.findViewById(R.id.ems_info));
        Intent edit = started();
        assertEquals(EditAddressActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("isLottery", false));
        assertEquals("2", edit.getStringExtra("lid"));
        assertEquals("小闲", ((LotteryDetail) edit.getSerializableExtra("lottery")).getJoin_details().getReceive_name());

        // The editor is built from the exact intent the detail screen started, so it sees the same
        // extras. Its area text shows the province and the city joined by one space.
        EditAddressActivity editor = Robolectric.buildActivity(EditAddressActivity.class, edit).setup().get();
        assertEquals("广东省 广州市", ((TextView) editor.findViewById(R.id.area_tv)).getText().toString());
        ((EditText) editor.findViewById(R.id.address_et)).setText("中山路8号");
        tap(editor.findViewById(R.id.save_tv));
        Stub.await(editor::isFinishing);
        // The detail screen is still alive and must show the new street once the save returns. The
        // server keeps it in lottery_joins row 1.
        Stub.await(() -> text(detail, R.id.ems_address).equals("中山路8号"));
        assertEquals("中山路8号", server.find("lottery_joins", "id", "1").get("address").asText());
    }
}
