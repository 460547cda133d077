/*
 * Covers the my-lotteries screen in its two modes, chosen by the isShop extra. As user 1 it shows
 * four tabs of the user's own records and hides the publish button. As user 2 in shop mode it
 * shows five tabs of published lotteries. Pages sit in a ViewPager whose fragments are found by
 * the tag FragmentPagerAdapter gives them, and each page's list is read only once its adapter
 * reaches the expected count. Taps on cards and counters are checked by the intents they start,
 * and the tab marker title_bg is checked after a swipe and after launching at a given curItem.
 */
package com.gallebex.xz.ui.activity;

import static com.gallebex.xz.Screens.row;
import static com.gallebex.xz.Screens.started;
import static com.gallebex.xz.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.gallebex.xz.AppTest;
import com.gallebex.xz.R;
import com.gallebex.xz.Screens;
import com.gallebex.xz.Stub;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyLotteryActivityTest extends AppTest {

    /**
     * Only isShop is put into the intent, so the screen opens on its default page.
     */
    private static MyLotteryActivity launch(boolean isShop) {
        return Robolectric.buildActivity(MyLotteryActivity.class, new Intent().putExtra("isShop", isShop)).setup().get();
    }

    /** The list of the tab's page, once it has the number of rows. */
    private static RecyclerView page(MyLotteryActivity activity, int tab, int rows) {
        // The tag is "android:switcher:" followed by the pager id, ":" and the position, so the
        // third tab is "android:switcher:<vp id>:2". If that page was never created the lookup
        // gives null and getView throws here.
        View view = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + tab).getView();
        RecyclerView list = Screens.find(view, RecyclerView.class);
        // The adapter may still be unset right after the page attaches, so it is null-checked
        // before its count is read.
        Stub.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    private static String name(MyLotteryActivity activity, RecyclerView list, int position) {
        return ((TextView) row(activity, list, position).findViewById(R.id.lottery_name)).getText().toString();
    }

    @Test
    public void userRecordsByTabOpenADetail() {
        Stub.signIn("1");
        MyLotteryActivity activity = launch(false);
        XTabLayout tabs = activity.findViewById(R.id.activity_type_layout);
        ViewPager pager = activity.findViewById(R.id.vp);
        assertEquals(4, tabs.getTabCount());
        assertEquals(View.GONE, activity.findViewById(R.id.publish_lottery).getVisibility());
        // The first tab's list holds three records, and the first is checked by name.
        assertEquals("保温杯", name(activity, page(activity, 0, 3), 0));

        tap(tabs.getTabAt(2).view);
        assertEquals(2, pager.getCurrentItem());
        RecyclerView won = page(activity, 2, 1);
        assertEquals("真皮钱包", name(activity, won, 0));
        // A won record hides its num_ll counters, and tapping its card opens the detail of lottery
        // 3.
        assertEquals(View.GONE, row(activity, won, 0).findViewById(R.id.num_ll).getVisibility());
        tap(row(activity, won, 0).findViewById(R.id.lottery_rl));
        Intent detail = started();
        assertEquals(LotteryDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("lid"));

        // A swipe to another page, then a tap on the tab that was selected before it.
        pager.setCurrentItem(1);
        tap(tabs.getTabAt(2).view);
        assertEquals(2, pager.getCurrentItem());
        // After the pager moved to page 1, tapping tab 2 must bring it back and show that tab's
        // marker.
        assertEquals(View.VISIBLE, tabs.getTabAt(2).getCustomView().findViewById(R.id.title_bg).getVisibility());
        // Opened on a later page, its tab is the selected and marked one.
        activity = Robolectric.buildActivity(MyLotteryActivity.class, new Intent().putExtra("curItem", 2)).setup().get();
        tabs = activity.findViewById(R.id.activity_type_layout);
        assertEquals(2, tabs.getSelectedTabPosition());
        assertEquals(View.VISIBLE, tabs.getTabAt(2).getCustomView().findViewById(R.id.title_bg).getVisibility());
        // Unselected tabs keep their marker INVISIBLE rather than GONE, and the check compares
        // that exact value.
        assertEquals(View.INVISIBLE, tabs.getTabAt(0).getCustomView().findViewById(R.id.title_bg).getVisibility());
    }

    @Test
    public void shopLotteriesByTabOpenTheEditorAndPeopleLists() {
        // Shop mode as user 2 adds a fifth tab, and the first page waits for ten lotteries.
        Stub.signIn("2");
        MyLotteryActivity activity = launch(true);
        XTabLayout tabs = activity.findViewById(R.id.activity_type_layout);
        assertEquals(5, tabs.getTabCount());
        assertEquals("福利14号", name(activity, page(activity, 0, 10), 0));

        // Tab 3 holds one card, lottery 7, and tapping it opens PublishLotteryActivity in edit
        // mode with its lid.
        tap(tabs.getTabAt(3).view);
        RecyclerView drafts = page(activity, 3, 1);
        View card = row(activity, drafts, 0);
        assertEquals("草稿奖品", ((TextView) card.findViewById(R.id.lottery_name)).getText().toString());
        tap(card.findViewById(R.id.lottery_rl));
        Intent editor = started();
        assertEquals(PublishLotteryActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("7", editor.getStringExtra("lid"));
        assertTrue(editor.getBooleanExtra("isEdit", false));

        // Each pair maps a counter view on the card to the people-list type it must open: people
        // 0, views 1, shares 2. All three are for lottery 7, and started is read after each tap so
        // the intents are taken one at a time.
        int[][] counts = {{R.id.lottery_people_num, 0}, {R.id.lottery_see_num, 1}, {R.id.lottery_share_num_title, 2}};
        for (int[] count : counts) {
            tap(card.findViewById(count[0]));
            Intent people = started();
            assertEquals(JoinPeopleActivity.class.getName(), people.getComponent().getClassName());
            assertEquals(count[1], people.getIntExtra("type", -1));
            assertEquals("7", people.getStringExtra("lid"));
        }

        // The publish button starts a new editor. The defaults passed as true make a missing
        // isEdit or isGood extra fail the check, so both must be present and false.
        tap(activity.findViewById(R.id.publish_lottery));
        Intent publish = started();
        assertEquals(PublishLotteryActivity.class.getName(), publish.getComponent().getClassName());
        assertFalse(publish.getBooleanExtra("isEdit", true));
        assertFalse(publish.getBooleanExtra("isGood", true));
    }
}
