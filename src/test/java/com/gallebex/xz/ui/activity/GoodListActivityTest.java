/*
 * Checks the goods-list screen whose tabs come from labels fetched from the stub server. The
 * single test covers several behaviours. Each tab gets a HomeItemFragment whose arguments follow
 * from its position, and the to-top button scrolls the current tab's goods list back to its start.
 * It then checks that the search, invite and close buttons each do their action.
 */
package com.gallebex.xz.ui.activity;

import static com.gallebex.xz.Stub.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.gallebex.xz.AppTest;
import com.gallebex.xz.R;
import com.gallebex.xz.Screens;
import com.gallebex.xz.Stub;
import com.gallebex.xz.ui.fragment.HomeItemFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class GoodListActivityTest extends AppTest {

    /**
     * Labels not fetched yet load into one tab each (goodId, server, type, position); to-top
     * reaches the current tab; search and the invitation open their screens.
     */
    @Test
    public void labelTabsToTopSearchAndInvite() {
        // Built with an intent that carries no extras; both the tab fragments and the invite
        // intent checked below are expected to use type 0.
        GoodListActivity activity = Robolectric.buildActivity(GoodListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodListActivity.class)).setup().get();
        XTabLayout tabs = activity.findViewById(R.id.activity_type_layout);
        await(() -> tabs.getTabCount() == 3);
        assertEquals("箱包", tabs.getTabAt(1).getText().toString());
        ViewPager pager = activity.findViewById(R.id.vp);
        // With tab 1 current, ViewPager's default offscreen limit of one keeps tabs 0 and 2
        // attached too, so all three fragments exist for the loop.
        pager.setCurrentItem(1);
        Screens.layout(activity);
        int tabFragments = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!(fragment instanceof HomeItemFragment)) {
                continue;
            }
            // Arguments follow from the position: for position 1, goodId must be "2" and server
            // "12".
            int position = fragment.getArguments().getInt("position");
            assertEquals(String.valueOf(position + 1), fragment.getArguments().getString("goodId"));
            assertEquals(String.valueOf(position + 11), fragment.getArguments().getString("server"));
            assertEquals(0, fragment.getArguments().getInt("type"));
            tabFragments++;
        }
        // Only HomeItemFragment instances are counted, so exactly three means one fragment per tab
        // with no duplicates.
        assertEquals(3, tabFragments);

        pager.setCurrentItem(0);
        Screens.layout(activity);
        HomeItemFragment first = (HomeItemFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeItemFragment && f.getArguments().getInt("position") == 0).findFirst().get();
        RecyclerView shopRv = first.getView().findViewById(R.id.shop_rv);
        // Waits for the first tab's ten goods to be bound before scrolling to the last of them.
        await(() -> shopRv.getAdapter().getItemCount() == 10);
        shopRv.scrollToPosition(9);
        Screens.layout(activity);
        activity.findViewById(R.id.to_top_iv).performClick();
        // Layout is rerun inside the poll because LinearLayoutManager updates the first visible
        // position only after a layout pass.
        await(() -> {
            Screens.layout(activity);
            return ((LinearLayoutManager) shopRv.getLayoutManager()).findFirstVisibleItemPosition() == 0;
        });

        activity.findViewById(R.id.ll_search).performClick();
        assertEquals(SearchActivity.class.getName(), Screens.started().getComponent().getClassName());
        activity.findViewById(R.id.invivate_iv).performClick();
        Intent invite = Screens.started();
        assertEquals(InvivateActivity.class.getName(), invite.getComponent().getClassName());
        // The default of -1 makes the check fail if the extra is missing, not just if it differs
        // from 0.
        assertEquals(0, invite.getIntExtra("type", -1));
        activity.findViewById(R.id.close_iv).performClick();
        assertTrue(activity.isFinishing());
    }
}
