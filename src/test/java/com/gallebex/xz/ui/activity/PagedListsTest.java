/*
 * Runs three lists through the shared pages helper, which reads the RecyclerView inside a
 * PublicSwipeRecyclerView, waits for 10 items, scrolls down and waits for 12. Messages are opened
 * by type, and commissions on their own screen. Income is the second page of the main screen's
 * ViewPager, where the IncomeFragment is picked out of the attached fragments. The income test
 * also inserts a row at the top of the server table and calls onRefresh to see the list reload
 * from its first page.
 */
package com.gallebex.xz.ui.activity;

import static com.gallebex.xz.Stub.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.gallebex.xz.AppTest;
import com.gallebex.xz.R;
import com.gallebex.xz.Screens;
import com.gallebex.xz.Stub;
import com.gallebex.xz.ui.fragment.IncomeFragment;
import com.gallebex.xz.ui.widget.PublicSwipeRecyclerView;

import org.junit.Before;
import org.junit.Test;

/**
 * Messages, commissions and income: ten rows a page, the next page at the end of the list.
 */
public class PagedListsTest extends AppTest {

    @Before
    public void setUp() {
        // Every test runs as user 1.
        Stub.signIn("1");
    }

    private static RecyclerView list(View root) {
        // The list is taken from the PublicSwipeRecyclerView wrapper, not searched for in the view
        // tree.
        return ((PublicSwipeRecyclerView) root.findViewById(R.id.public_swipe_recyclerview)).getRecyclerView();
    }

    /** The first page, then the second (one row and the end footer). */
    private static RecyclerView pages(View root) {
        RecyclerView list = list(root);
        await(() -> Screens.count(list) == 10);
        Screens.scrollDown(list);
        await(() -> Screens.count(list) == 12);
        return list;
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) Screens.row(list, position).findViewById(R.id.item_record_title)).getText().toString();
    }

    @Test
    public void messagesOfATypeArePaged() {
        MessageDetailActivity activity = Screens.open(MessageDetailActivity.class, new Intent().putExtra("type", 1));
        assertEquals("系统通知1", title(pages(activity.getWindow().getDecorView()), 0));

        // Message type 3 has no rows for this user, so the test waits for the empty view to become
        // visible.
        MessageDetailActivity other = Screens.open(MessageDetailActivity.class, new Intent().putExtra("type", 3));
        await(() -> other.findViewById(R.id.public_empty_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void commissionRowsArePaged() {
        YongJinDetailActivity activity = Screens.open(YongJinDetailActivity.class, null);
        RecyclerView list = pages(activity.getWindow().getDecorView());
        // The amount is shown with the ¥ sign and two decimals.
        assertEquals("¥1.50", ((TextView) Screens.row(list, 0).findViewById(R.id.item_record_content)).getText().toString());
    }

    @Test
    public void theIncomeTabPagesAndRefreshes() {
        MainActivity activity = Screens.open(MainActivity.class, null);
        ((ViewPager) activity.findViewById(R.id.main_vp)).setCurrentItem(1);
        // After switching to page 1, the fragment manager is scanned for the IncomeFragment. If
        // none is attached, income stays null and pages throws.
        IncomeFragment income = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IncomeFragment) income = (IncomeFragment) fragment;
        }
        RecyclerView list = pages(income.getView());
        assertEquals("徒弟1", title(list, 0));

        // Copies the first income row, renames it and inserts it at index 0, so that a reload of
        // page one shows it first.
        server.table("incomes").insert(0, ((ObjectNode) server.table("incomes").get(0)).deepCopy().put("nickname", "新徒弟"));
        income.onRefresh();
        // After the refresh the count drops back from 12 to 10, the first page only, with the new
        // row on top.
        await(() -> Screens.count(list) == 10 && "新徒弟".equals(title(list, 0)));
    }
}
