/*
 * Robolectric tests for the screen that lists the goods of one class, opened with a class id and a
 * title. They cover paging, refresh, scrolling to the top, opening a goods detail, the paged brand
 * strip, and retrying from the empty view. Each test starts through open, which waits until the
 * first load has settled. layout is called before any assertion that needs RecyclerView children,
 * so rows exist to scroll, find and click. Data comes from the stub server inherited from AppTest;
 * the empty-view test adds a goods row to it mid-test.
 */
package com.gallebex.xz.ui.activity;

import static com.gallebex.xz.Stub.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallebex.xz.AppTest;
import com.gallebex.xz.R;
import com.gallebex.xz.Stub;
import com.gallebex.xz.ui.widget.MySwipeRefresh;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SecondFilterActivityTest extends AppTest {

    /** Opens the class page as HomeItemFragment does and waits for its goods. */
    private static SecondFilterActivity open(String classId, String name) {
        // goodId carries the class id and goodName the title, which later shows in
        // public_title_tv.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondFilterActivity.class)
                .putExtra("goodId", classId).putExtra("goodName", name);
        SecondFilterActivity activity = Robolectric.buildActivity(SecondFilterActivity.class, intent).setup().get();
        // A load counts as settled only when refreshing has stopped and one of two outcomes has
        // appeared: a goods list, or the visible empty view. Either outcome satisfies the wait, so
        // tests for both a full class and an empty one can share this helper.
        await(() -> !refreshing(activity) && (activity.goodsList != null
                || activity.emptyScrollView.getVisibility() == View.VISIBLE));
        return activity;
    }

    private static boolean refreshing(SecondFilterActivity activity) {
        return ((MySwipeRefresh) activity.findViewById(R.id.swipeRefreshLayout)).isRefreshing();
    }

    /**
     * Measures and lays out the whole window at a fixed 480x800, so the RecyclerViews bind and
     * position their rows before scrollBy, getChildAt or findViewHolderForAdapterPosition use
     * them.
     */
    private static void layout(SecondFilterActivity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /**
     * Takes the next queued start from the application's shadow, which removes it, so each call
     * sees the following start.
     */
    private static Intent next(SecondFilterActivity activity) {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The class's goods, page by page; refresh; to top; a goods opens its detail. */
    @Test
    public void goodsOfTheClassPageRefreshAndOpen() {
        SecondFilterActivity activity = open("101", "潜水表");
        assertEquals("潜水表", ((TextView) activity.findViewById(R.id.public_title_tv)).getText().toString());
        RecyclerView goodsRv = activity.findViewById(R.id.shop_rv);
        // The first page of class 101 holds 10 goods. Scrolling far past the end loads the next
        // page, and the stub data brings the total to 12.
        assertEquals(10, goodsRv.getAdapter().getItemCount());
        layout(activity);
        goodsRv.scrollBy(0, 100000);
        await(() -> goodsRv.getAdapter().getItemCount() == 12);

        // The layout is run again after the 2 new rows arrive and again after the tap, so the
        // scroll to top is applied before the first visible position is read.
        layout(activity);
        activity.findViewById(R.id.to_top_iv).performClick();
        layout(activity);
        assertEquals(0, ((GridLayoutManager) goodsRv.getLayoutManager()).findFirstVisibleItemPosition());
        // Adapter position 1 is the second goods; its id in the stub data, 1002, must arrive as
        // itemid.
        goodsRv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.home_rl).performClick();
        Intent detail = next(activity);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1002", detail.getStringExtra("itemid"));

        // A refresh reloads from the first page, so the count falls back from 12 to 10.
        activity.onRefresh();
        await(() -> !refreshing(activity) && goodsRv.getAdapter().getItemCount() == 10);
    }

    /** The brand strip in pages of 2x5 with one dot a page; a brand opens its page. */
    @Test
    public void brandStripPagesAndOpensBrand() {
        SecondFilterActivity activity = open("101", "潜水表");
        RecyclerView brandRv = activity.findViewById(R.id.rv_fragment_home_type);
        LinearLayout dots = activity.findViewById(R.id.ll_point);
        // Two dots mean two pages of brands, and the first page shows 10 brands, a 2x5 grid.
        await(() -> dots.getChildCount() == 2);
        layout(activity);
        assertEquals(10, brandRv.getChildCount());
        brandRv.getChildAt(0).performClick();
        Intent brand = next(activity);
        assertEquals(BrandMainActivity.class.getName(), brand.getComponent().getClassName());
        assertEquals("1", brand.getStringExtra("itemid"));
        assertEquals("劳力士", brand.getStringExtra("china"));
        assertEquals("Rolex", brand.getStringExtra("english"));
        // The brand image arrives as an absolute URL built on the stub server's host.
        assertEquals("http://" + server.host() + "/img/brand1.png", brand.getStringExtra("img"));
    }

    /** An empty class shows the empty view; tapping it asks again and shows what came since. */
    @Test
    public void emptyViewRetries() {
        // Class 105 has no goods in the stub data, so the first load ends on the empty view.
        SecondFilterActivity activity = open("105", "女表");
        assertEquals(View.VISIBLE, activity.emptyScrollView.getVisibility());
        // The row is added after the first load, so only the retry triggered by tapping emptyTv
        // can bring it in.
        server.table("goods").addObject().put("id", "1501").put("class_id", "105").put("goods_name", "女表A")
                .put("price", "800").put("brokerage", "40");
        activity.emptyTv.performClick();
        await(() -> activity.goodsList != null);
        assertEquals(View.GONE, activity.emptyScrollView.getVisibility());
        assertEquals(1, activity.goodsList.size());
    }
}
