/*
 * Checks the screen that shows one goods page per label tab. The first test shows that labels not
 * yet held are fetched from the stub server and become three tabs, and that a second instance
 * opened right after has the three tabs with no wait; it then checks the search and back buttons.
 * The second test finds the goods fragment whose goodId argument is "1" and waits for its goods
 * list and class list to fill before checking the banner.
 */
package com.gallebex.xz.ui.activity;

import static com.gallebex.xz.Stub.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.androidkun.xtablayout.XTabLayout;
import com.gallebex.xz.AppTest;
import com.gallebex.xz.R;
import com.gallebex.xz.Screens;
import com.gallebex.xz.Stub;
import com.gallebex.xz.ui.fragment.GoodsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class FilterActivityTest extends AppTest {

    /** Labels not fetched yet load and become tabs; once kept, the next screen shows them at once. */
    @Test
    public void labelTabsLoadWhenMissing() {
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class).setup().get();
        XTabLayout tabs = activity.findViewById(R.id.activity_type_layout);
        await(() -> tabs.getTabCount() == 3);
        assertEquals("腕表", tabs.getTabAt(0).getText().toString());
        assertEquals("珠宝", tabs.getTabAt(2).getText().toString());

        FilterActivity again = Robolectric.buildActivity(FilterActivity.class).setup().get();
        // There is no wait here: the three tabs must exist as soon as setup returns, so the labels
        // from the first load are kept between instances.
        assertEquals(3, ((XTabLayout) again.findViewById(R.id.activity_type_layout)).getTabCount());
        again.findViewById(R.id.ll_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
        again.findViewById(R.id.back_iv).performClick();
        assertTrue(again.isFinishing());
    }

    /** A tab is its label's goods page: the banner, the classes and the goods. */
    @Test
    public void aTabShowsItsLabelsGoods() {
        FilterActivity activity = Screens.open(FilterActivity.class, null);
        await(() -> ((XTabLayout) activity.findViewById(R.id.activity_type_layout)).getTabCount() == 3);
        // The fragments are looked up after a layout pass; get() throws if no GoodsFragment with
        // goodId "1" is attached.
        Screens.layout(activity);
        View page = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GoodsFragment && "1".equals(f.getArguments().getString("goodId"))).findFirst().get().getView();
        // Ten goods rows and at least one class row must both be bound before the banner's
        // visibility is checked.
        await(() -> Screens.count(page.findViewById(R.id.shop_rv)) == 10
                && Screens.count(page.findViewById(R.id.rv_fragment_home_type)) > 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.vp_shop_banner).getVisibility());
    }
}
