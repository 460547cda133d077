/*
 * Covers XiuJiActivity's list of the signed-in user's shows, its drafts mode and the
 * XiuJiDetailActivity show page. setUp signs in user 1 before opening the list, then waits for the
 * first page of ten rows. Every test therefore starts from that loaded list and from the stub
 * server's shared data. Tests change that data through server and assert on both the rows and the
 * stored shows.
 */
package com.gallebex.xz.ui.activity;

import static com.gallebex.xz.Stub.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.gallebex.xz.AppTest;
import com.gallebex.xz.R;
import com.gallebex.xz.Screens;
import com.gallebex.xz.Stub;
import com.gallebex.xz.bean.ShowBean;
import com.gallebex.xz.ui.widget.Banner;
import com.gallebex.xz.ui.widget.PublicSwipeRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiError;
import stubserver.StubServer;

/**
 * The signed-in user's (user 1's) shows: show 3 and shows 4 to 13.
 */
public class XiuJiActivityTest extends AppTest {

    private XiuJiActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        Stub.signIn("1");
        activity = Screens.open(XiuJiActivity.class, null);
        list = ((PublicSwipeRecyclerView) activity.findViewById(R.id.public_swipe_recyclerview)).getRecyclerView();
        // User 1 has eleven shows, so the first page of ten leaves one for the next page.
        await(() -> Screens.count(list) == 10);
    }

    private String text(int position, int id) {
        return ((TextView) Screens.row(list, position).findViewById(id)).getText().toString();
    }

    /** Pages of ten, refresh; the author on each row; a like counts; a show opens. */
    @Test
    public void myShowsPageRefreshLikeAndOpen() {
        Screens.scrollDown(list);
        await(() -> Screens.count(list) == 11);
        // Puts a copy of the third stored show at the front, with id 20 and a new title. deepCopy
        // keeps the put calls from changing the stored original.
        server.table("shows").insert(0, ((ObjectNode) server.table("shows").get(2)).deepCopy().put("id", "20").put("title", "新秀记"));
        activity.onRefresh();
        // A refresh reloads only page one: there are twelve shows now and ten rows, down from the
        // eleven shown after paging.
        await(() -> Screens.count(list) == 10);
        list.scrollToPosition(0);
        assertEquals("新秀记", text(0, R.id.title_tv));

        assertEquals("小闲", text(1, R.id.name_tv));
        assertTrue(activity.dataList.get(1).getHead_img().endsWith("/img/u1.png"));
        // Row 1 is show 3, pushed down by the inserted show. Its like count is 3 before the tap
        // and 4 after, both on screen and in the store.
        assertEquals("3", text(1, R.id.right_tv));
        Screens.row(list, 1).findViewById(R.id.right_tv).performClick();
        await(() -> "4".equals(text(1, R.id.right_tv)));
        assertEquals(4, server.find("shows", "id", "3").path("like_count").asInt());
        Screens.row(list, 1).performClick();
        Intent show = Screens.next(activity);
        assertEquals(BiJiDetailActivity.class.getName(), show.getComponent().getClassName());
        assertEquals("3", show.getStringExtra("showId"));
    }

    /** In drafts mode ("showType" "0") the row's button deletes the show and the list reloads. */
    @Test
    public void draftsModeDeletes() {
        XiuJiActivity drafts = Screens.open(XiuJiActivity.class, new Intent().putExtra("showType", "0"));
        RecyclerView rows = ((PublicSwipeRecyclerView) drafts.findViewById(R.id.public_swipe_recyclerview)).getRecyclerView();
        await(() -> Screens.count(rows) == 10);
        // In drafts mode row 0 is show 3, and after the delete the server no longer finds it.
        Screens.row(rows, 0).findViewById(R.id.right_tv).performClick();
        await(() -> "秀记删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.find("shows", "id", "3"));
    }

    /** A later page that fails leaves the shown list as it is. */
    @Test
    public void aFailedLaterPageKeepsTheList() {
        // From here each getShow request fails with this message, which the app shows as a toast.
        server.on("getShow", request -> {
            throw ApiError.bad("网络繁忙");
        });
        Screens.scrollDown(list);
        await(() -> "网络繁忙".equals(ShadowToast.getTextOfLatestToast()));
        // The list's parent stays visible and the list keeps its ten rows, so a failed page does
        // not swap the list out.
        assertEquals(View.VISIBLE, ((View) list.getParent()).getVisibility());
        assertEquals(10, Screens.count(list));
    }

    /** A show's photos in a banner with a counter, its text, the user; a photo opens the viewer. */
    @Test
    public void theShowDetail() {
        // StubServer.JSON converts the stored JSON of show 4 into the ShowBean that the detail
        // page takes as its extra.
        ShowBean bean = StubServer.JSON.convertValue(server.find("shows", "id", "4"), ShowBean.class);
        XiuJiDetailActivity detail = Screens.open(XiuJiDetailActivity.class, new Intent().putExtra("showBean", bean));
        assertEquals("秀记4", ((TextView) detail.findViewById(R.id.expandable_text)).getText().toString());
        assertEquals("小闲", ((TextView) detail.findViewById(R.id.name_tv)).getText().toString());
        TextView counter = detail.findViewById(R.id.num_tv);
        assertEquals("1/2", counter.getText().toString());
        ViewPager pager = (ViewPager) ((Banner) detail.findViewById(R.id.banner)).getChildAt(0);
        // The banner's pager positions run one ahead of the photos. Position 2 shows the second
        // photo, giving "2/2", and a click on it sends position 1 to the viewer.
        pager.setCurrentItem(2);
        assertEquals("2/2", counter.getText().toString());

        ((View) pager.getAdapter().instantiateItem(pager, 2)).performClick();
        Intent viewer = Screens.next(detail);
        assertEquals(TouchImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(bean.getPhoto(), viewer.getStringExtra("images"));
        assertEquals(1, viewer.getIntExtra("position", 0));
        detail.findViewById(R.id.close_iv).performClick();
        assertTrue(detail.isFinishing());
    }
}
