/*
 * Drives the first label's HomeItemFragment as GoodListActivity shows it. open builds the
 * activity, waits for the three label pages and measures the window at 480 by 800. It then picks
 * the fragment whose position argument is 0 and waits until its goods sections and class grid have
 * data. Each test lays the activity out with Screens.layout before reading child views, and reads
 * started activities in order through Screens.started.
 */
package com.gallebex.xz.ui.fragment;

import static com.gallebex.xz.Stub.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gallebex.xz.AppTest;
import com.gallebex.xz.R;
import com.gallebex.xz.Screens;
import com.gallebex.xz.Stub;
import com.gallebex.xz.ui.activity.GoodListActivity;
import com.gallebex.xz.ui.activity.GoodsDetailActivity;
import com.gallebex.xz.ui.activity.SecondFilterActivity;
import com.gallebex.xz.ui.activity.StoreActivity;
import com.gallebex.xz.util.DensityUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeItemFragmentTest extends AppTest {

    /** The first tab ("腕表", label 1) of the goods browser, as GoodListActivity opens it. */
    private static HomeItemFragment open() {
        GoodListActivity activity = Robolectric.buildActivity(GoodListActivity.class).setup().get();
        await(() -> ((ViewPager) activity.findViewById(R.id.vp)).getAdapter().getCount() == 3);
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // More than one HomeItemFragment may be among the attached fragments, so the position
        // argument picks the first label; get throws if none matches.
        HomeItemFragment fragment = (HomeItemFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeItemFragment && f.getArguments().getInt("position") == 0).findFirst().get();
        // The wait needs both the goods sections field and a non-empty class grid before any test
        // reads them.
        await(() -> fragment.shopGoodsContainers != null
                && ((RecyclerView) fragment.getView().findViewById(R.id.rv_fragment_home_type)).getAdapter().getItemCount() > 0);
        return fragment;
    }

    /** The label's banner; a tap on a goods banner opens that goods, other banners nothing. */
    @Test
    public void bannerOpensGoods() {
        HomeItemFragment fragment = open();
        ViewGroup banner = fragment.getView().findViewById(R.id.vp_shop_banner);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        await(() -> pager.getAdapter() != null);
        Screens.layout(fragment.getActivity());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(4, pager.getAdapter().getCount());
        // Clicks every page the pager has attached. Of the four banners only the goods one starts
        // an activity, so the first started intent is goods 1001 and a second call finds none.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
        }
        Intent detail = Screens.started();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("itemid"));
        assertNull(Screens.started());
    }

    /** 11 classes in pages of 2x4 with their dots; a class opens its page; a refresh to one page drops the dots. */
    @Test
    public void classGridPagesAndOpensClass() {
        HomeItemFragment fragment = open();
        RecyclerView typeRv = fragment.getView().findViewById(R.id.rv_fragment_home_type);
        LinearLayout dots = fragment.getView().findViewById(R.id.ll_point);
        // Eleven classes at eight per page make two pages, hence two dots.
        assertEquals(2, dots.getChildCount());
        // The grid is fixed to 180 dp, converted to pixels by DensityUtils, to hold its two rows
        // of four.
        assertEquals(DensityUtils.dp2px(180), typeRv.getLayoutParams().height);
        Screens.layout(fragment.getActivity());
        assertEquals(8, typeRv.getChildCount());
        typeRv.scrollBy(typeRv.getWidth(), 0);
        // Scrolling one grid width to the right shows the second page, with 11 - 8 = 3 cells.
        assertEquals(3, typeRv.getChildCount());
        typeRv.scrollBy(-typeRv.getWidth(), 0);
        Screens.layout(fragment.getActivity());
        ((ViewGroup) typeRv.getChildAt(1)).findViewById(R.id.name).performClick();
        // Cell 1 of the first page is class 102, "正装表", and a click on its name view opens
        // SecondFilterActivity with that id and name.
        Intent intent = Screens.started();
        assertEquals(SecondFilterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("102", intent.getStringExtra("goodId"));
        assertEquals("正装表", intent.getStringExtra("goodName"));

        // Removing index 3 eight times drops the stored classes at 3 to 10 and leaves three, and a
        // single page then needs no dots.
        for (int i = 0; i < 8; i++) {
            server.table("classes").remove(3);
        }
        fragment.onRefresh();
        await(() -> typeRv.getAdapter().getItemCount() == 3);
        assertEquals(0, dots.getChildCount());
    }

    /** Goods sections page by page; a goods opens its detail, a store its page. */
    @Test
    public void sectionsLoadPageByPageAndOpen() {
        HomeItemFragment fragment = open();
        RecyclerView shopRv = fragment.getView().findViewById(R.id.shop_rv);
        assertEquals(10, shopRv.getAdapter().getItemCount());
        Screens.layout(fragment.getActivity());
        View section = shopRv.getChildAt(0);
        assertEquals("潜水表", ((TextView) section.findViewById(R.id.title_tv)).getText().toString());
        // Each section has its own inner list with the id shop_rv, found here from the section
        // view, holding six goods cells.
        RecyclerView cells = section.findViewById(R.id.shop_rv);
        assertEquals(6, cells.getAdapter().getItemCount());
        cells.getChildAt(0).findViewById(R.id.home_rl).performClick();
        Intent detail = Screens.started();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("itemid"));
        assertEquals("11", detail.getStringExtra("server"));
        section.findViewById(R.id.nickname_tv).performClick();
        Intent store = Screens.started();
        assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("2", store.getStringExtra("storeId"));
        assertEquals("阿赚表行", store.getStringExtra("storeName"));

        // A scroll far past the end loads the next page, which adds one section; the null check
        // shows that the scroll started nothing.
        shopRv.scrollBy(0, 100000);
        await(() -> shopRv.getAdapter().getItemCount() == 11);
        assertNull(Screens.started());
    }
}
