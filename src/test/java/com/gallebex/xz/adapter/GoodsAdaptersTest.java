/*
 * Builds the adapters by hand, feeds them beans parsed from JSON literals, and shows them in a
 * RecyclerView of fixed size inside an EntryActivity. The tests then check the texts, visibilities
 * and click callbacks of the bound rows. One listener records the last tapped item in a one-slot
 * array, which each test checks with assertSame or by id. After changing the data or the view
 * type, a test calls layout() again so the rows bind anew before it reads them.
 */
package com.gallebex.xz.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.gallebex.xz.AppTest;
import com.gallebex.xz.R;
import com.gallebex.xz.bean.PayBean;
import com.gallebex.xz.bean.ShopGoods;
import com.gallebex.xz.bean.TopicBean;
import com.gallebex.xz.listener.OnItemClickListener;
import com.gallebex.xz.ui.activity.EntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/**
 * Rows of the adapters that no screen of this code creates, driven inside an app activity.
 */
public class GoodsAdaptersTest extends AppTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own fully set-up
     * activity. That activity is the context for the adapters and the host for the list.
     */
    private final Activity activity = Robolectric.buildActivity(EntryActivity.class).setup().get();
    /**
     * A one-slot array lets the anonymous listener write the last tapped item; it stays null until
     * a row is clicked.
     */
    private final Object[] clicked = new Object[1];
    private final OnItemClickListener listener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, Object data) {
            // Overwrites any earlier click, so assertions see only the latest tap.
            clicked[0] = data;
        }
    };

    /**
     * The TypeReference keeps the generic element type, which a plain Class could not carry, so
     * Jackson builds beans of the right class.
     */
    private static <T> List<T> beans(String json, TypeReference<List<T>> type) throws Exception {
        // Single quotes keep the JSON literals readable inside Java strings. Every ' becomes "
        // before parsing, so the data cannot hold an apostrophe of its own.
        return new ObjectMapper().readValue(json.replace('\'', '"'), type);
    }

    /** Shows the adapter's rows in a laid-out list and returns the list. */
    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // RecyclerView creates and binds child rows only during layout; without this step
        // getChildAt returns nothing to read.
        layout(list);
        return list;
    }

    /**
     * Measures and places the view at exactly 480 by 2000 pixels from the top. With nothing
     * scrolled, child i is adapter position i.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2000);
    }

    /**
     * row is a child index, which matches the adapter position because these lists are never
     * scrolled.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** "#title", counts from 10000 in "w", the hot/recommended badge; a tap reports the topic. */
    @Test
    public void topicRows() throws Exception {
        // The counts show both display forms: 12345 becomes 1.2345w (12345 / 10000), while 99 and
        // 5 stay plain. Types 1, 2 and 0 give the hot badge, the recommended badge and no badge.
        List<TopicBean> topics = beans("[{'topic_title':'旅行','count':12345,'type':'1'},{'topic_title':'美食','count':99,'type':'2'},"
                + "{'topic_title':'日常','count':5,'type':'0'}]", new TypeReference<List<TopicBean>>() { });
        TopicAdapter adapter = new TopicAdapter(activity, listener);
        adapter.setList(topics);
        RecyclerView list = show(adapter);
        assertEquals("#旅行", text(list, 0, R.id.name_tv));
        assertEquals("1.2345w", text(list, 0, R.id.num_tv));
        assertEquals("热", text(list, 0, R.id.type_tv));
        assertEquals("荐", text(list, 1, R.id.type_tv));
        assertEquals("5", text(list, 2, R.id.num_tv));
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.type_tv).getVisibility());
        // A tap on the whole row reports the bean itself, not a copy, so identity is checked.
        list.getChildAt(1).performClick();
        assertSame(topics.get(1), clicked[0]);
    }

    /** Goods rows, the summary under the last one, and the buyer's note kept on its own item. */
    @Test
    public void confirmOrderRows() throws Exception {
        // Freight is empty on the first item and 12 on the second. Prices arrive as text with
        // decimals: 1000.00 is shown as 1000.
        String json = "[{'title':'潜水表','price':'1000.00','brokerage':'50','number':'1','amount':'1000.10','freight':''},"
                + "{'title':'正装表','price':'2600','brokerage':'120','number':'2','amount':'5200.2','freight':'12'}]";
        List<PayBean> items = beans(json, new TypeReference<List<PayBean>>() { });
        ConfirmOrderAdapter adapter = new ConfirmOrderAdapter(activity, listener, true);
        adapter.setList(items);
        RecyclerView list = show(adapter);
        assertEquals("¥1000押金", text(list, 0, R.id.money_tv));
        assertEquals("¥50租金", text(list, 0, R.id.yongjin_tv));
        assertEquals("", text(list, 0, R.id.content_tv));
        assertEquals("\u27162", text(list, 1, R.id.num_tv));
        // Only the last row shows the summary block with freight and totals; the first row hides
        // it.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.rl).getVisibility());
        assertEquals("快递 ¥12", text(list, 1, R.id.wuliu_tv));
        // 3 is the sum of the number fields (1 + 2). 6200.3 is the sum of the amounts (1000.10 +
        // 5200.2) with the trailing zero dropped.
        assertEquals("共3道具  小计:¥6200.3押金", text(list, 1, R.id.total_tv));
        ((EditText) list.getChildAt(1).findViewById(R.id.msg_et)).setText(" 尽快发货 ");
        // The typed note is trimmed of its spaces and written into the bound PayBean.
        assertEquals("尽快发货", items.get(1).getNote());

        // A second list, parsed separately with equal content. After setList, the note field must
        // write to these new beans rather than to the old ones.
        List<PayBean> others = beans(json, new TypeReference<List<PayBean>>() { });
        adapter.setList(others);
        // Lays the list out again so the rows rebind to the new list before the EditText is looked
        // up.
        layout(list);
        EditText note = list.getChildAt(1).findViewById(R.id.msg_et);
        // The recycled EditText must show the new item's empty note, not the text typed for the
        // old list.
        assertEquals("", note.getText().toString());
        note.setText("包装好");
        assertEquals("包装好", others.get(1).getNote());
        // The old bean keeps its note, while the first new item, whose row hides the note field,
        // stays null.
        assertEquals("尽快发货", items.get(1).getNote());
        assertNull(others.get(0).getNote());
    }

    /** ShopGoodsAdapter2's grid card and list row (and GoodsAdapter2's) bind their goods, also after a switch. */
    @Test
    public void goodsCells() throws Exception {
        // One shop item with price 1000.00 and brokerage 50, plus a company that only the list row
        // shows.
        List<ShopGoods> goods = beans("[{'id':'1001','goods_name':'潜水表','price':'1000.00','brokerage':'50','company':'阿赚表行'}]",
                new TypeReference<List<ShopGoods>>() { });
        // Starts in the default view type, whose card labels the price 定金 and the brokerage 佣金 and
        // takes taps on home_rl.
        ShopGoodsAdapter2 adapter = new ShopGoodsAdapter2(activity, listener, false);
        adapter.setGoodsList(goods, false);
        RecyclerView list = show(adapter);
        assertEquals("潜水表", text(list, 0, R.id.name_tv));
        assertEquals("¥1000定金", text(list, 0, R.id.num_tv));
        assertEquals("¥50佣金", text(list, 0, R.id.money_tv));
        list.getChildAt(0).findViewById(R.id.home_rl).performClick();
        assertSame(goods.get(0), clicked[0]);

        // View type 1 is the list row, which labels the price 押金 and shows the shop name followed
        // by 进店. The goods are set again and laid out so the rows bind under the new type.
        adapter.setViewType(1);
        adapter.setGoodsList(goods, false);
        layout(list);
        assertEquals("¥1000押金", text(list, 0, R.id.price_tv));
        assertEquals("阿赚表行  进店", text(list, 0, R.id.store_name));

        // GoodsAdapter2 binds ChaoWenDetail's nested GoodsBean in the same two layouts, with
        // good_rl as the card's tap target.
        GoodsAdapter2 cards = new GoodsAdapter2(activity, listener, false);
        cards.setGoodsList(beans("[{'id':'7','goods_name':'手提包','price':'3600','brokerage':'150'}]",
                new TypeReference<List<com.gallebex.xz.bean.ChaoWenDetail.GoodsBean>>() { }), true);
        list = show(cards);
        assertEquals("¥3600定金", text(list, 0, R.id.num_tv));
        list.getChildAt(0).findViewById(R.id.good_rl).performClick();
        // The parsed list is not kept, so the reported bean is checked by its id, 7.
        assertEquals("7", ((com.gallebex.xz.bean.ChaoWenDetail.GoodsBean) clicked[0]).getId());
        // Only notifyDataSetChanged and a new layout follow the switch here, so the list row binds
        // from the data already held.
        cards.setViewType(1);
        cards.notifyDataSetChanged();
        layout(list);
        assertEquals("¥3600押金", text(list, 0, R.id.price_tv));
    }
}
