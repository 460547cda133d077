/*
 * Opens the series page for series 1, with its header fields passed as intent extras. It checks
 * the header, the single "宝贝" tab, the goods and brand data loaded for the series, and the jump to
 * the brand page. The brand section is read only after the window has had a 480 by 800 pixel
 * measure and layout pass.
 */
package com.gallebex.xz.ui.activity;

import static com.gallebex.xz.Stub.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidkun.xtablayout.XTabLayout;
import com.gallebex.xz.AppTest;
import com.gallebex.xz.R;
import com.gallebex.xz.Stub;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class XiLieMainActivityTest extends AppTest {

    private static String text(XiLieMainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The header from the extras, the "宝贝" tab with the series' goods, and the brand link. */
    @Test
    public void seriesPageShowsGoodsAndLinksItsBrand() {
        // The image URL points at the stub server's host, and the last check expects this exact
        // string to be handed on to the brand page.
        String img = "http://" + Stub.server().host() + "/img/brand1.png";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XiLieMainActivity.class)
                .putExtra("itemid", "1").putExtra("type", 0).putExtra("img", img)
                .putExtra("china", "劳力士").putExtra("english", "Rolex");
        XiLieMainActivity activity = Robolectric.buildActivity(XiLieMainActivity.class, intent).setup().get();
        assertEquals("劳力士", text(activity, R.id.chinese_name));
        // The title joins the English and Chinese names with one space, so "Rolex" and "劳力士" give
        // "Rolex 劳力士".
        assertEquals("Rolex 劳力士", text(activity, R.id.title_tv));
        XTabLayout tabs = activity.findViewById(R.id.activity_tab_layout1);
        assertEquals(1, tabs.getTabCount());
        assertEquals("宝贝", text(activity, R.id.tv_tab2));

        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        await(() -> text(activity, R.id.brand_name).equals("所属品牌：劳力士"));
        assertEquals("2个系列", text(activity, R.id.xilie_num));
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.shop_rv)).getAdapter().getItemCount());

        activity.findViewById(R.id.brand_rl).performClick();
        // Reads the intent that the brand row's click started, from the Robolectric shadow of the
        // application.
        Intent brand = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrandMainActivity.class.getName(), brand.getComponent().getClassName());
        assertEquals("1", brand.getStringExtra("itemid"));
        assertEquals("劳力士", brand.getStringExtra("china"));
        assertEquals(img, brand.getStringExtra("img"));
    }
}
