/*
 * Drives the trend tab inside MainActivity, and the comment sheet opened from a trend row, against
 * the stub server's trends, comments and like tables. setUp signs in, opens the main screen, moves
 * its pager to page 2, then waits for the trend fragment to attach and its first ten rows to bind;
 * each test reads rows through row and text. The comment tests share the sheet field, which
 * comments() sets once trend 1's sheet is showing, so sheet is only valid after that call.
 * sheets() counts the CommentDialog subscribers held by the bus, so a test can show that a closed
 * sheet gives up its registration.
 */
package com.gallebex.xz.ui.activity;

import static com.gallebex.xz.Stub.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.gallebex.xz.AppTest;
import com.gallebex.xz.R;
import com.gallebex.xz.Screens;
import com.gallebex.xz.Stub;
import com.gallebex.xz.bean.ShowComment;
import com.gallebex.xz.dialog.CommentDialog;
import com.gallebex.xz.rxbus.RxBus;
import com.gallebex.xz.ui.fragment.HomeTrendFragment;
import com.gallebex.xz.ui.widget.PublicSwipeRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/**
 * The trend tab of MainActivity (HomeTrendFragment) and its comment sheet (CommentDialog), signed
 * in as user 1: trend 1 is user 2's, trend 2 user 1's own.
 */
public class HomeTrendFragmentTest extends AppTest {

    private MainActivity activity;
    private HomeTrendFragment tab;
    private RecyclerView list;

    @Before
    public void setUp() {
        Stub.signIn("1");
        activity = Screens.open(MainActivity.class, null);
        ((ViewPager) activity.findViewById(R.id.main_vp)).setCurrentItem(2);
        // The fragment may not be attached right after the page switch, so the lookup is polled;
        // tab is assigned inside the lambda.
        await(() -> (tab = (HomeTrendFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeTrendFragment).findFirst().orElse(null)) != null);
        list = ((PublicSwipeRecyclerView) tab.getView().findViewById(R.id.public_swipe_recyclerview)).getRecyclerView();
        await(() -> Screens.count(list) == 10);
    }

    /**
     * Finds a view by id inside the bound row at the given list position.
     */
    private View row(int position, int id) {
        return Screens.row(list, position).findViewById(id);
    }

    private String text(int position, int id) {
        return ((TextView) row(position, id)).getText().toString();
    }

    /** Pages of ten, refresh, to top; a trend opens its detail, a photo the viewer; publish; the ad. */
    @Test
    public void feedPagesRefreshesAndOpens() {
        assertEquals("动态1", text(0, R.id.content_tv));
        assertEquals("阿赚", text(0, R.id.name_tv));
        // Scrolling to the end loads page two, after which the list must hold thirteen rows.
        Screens.scrollDown(list);
        await(() -> Screens.count(list) == 13);

        // Puts a copy of the trend at index 1, with id 13 and new content, at the head of the
        // table; refresh must reload from page one, so the count falls back to ten and the new
        // trend comes first.
        server.table("trends").insert(0, ((ObjectNode) server.table("trends").get(1)).deepCopy().put("id", "13").put("content", "新动态"));
        tab.onRefresh();
        await(() -> Screens.count(list) == 10);
        // Back to the top before row 0 is read, since the list was scrolled while paging.
        tab.getView().findViewById(R.id.to_top_iv).performClick();
        assertEquals("新动态", text(0, R.id.content_tv));
        row(0, R.id.item_my_trend_rl).performClick();
        Intent detail = Screens.next(activity);
        assertEquals(TrendDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("13", detail.getStringExtra("trendId"));

        ((RecyclerView) row(1, R.id.photo_rv)).getChildAt(1).findViewById(R.id.public_image_view).performClick();
        Intent viewer = Screens.next(activity);
        assertEquals(TouchImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(server.table("trends").get(1).path("photo").asText(), viewer.getStringExtra("images"));
        assertEquals(1, viewer.getIntExtra("position", 0));
        assertTrue(viewer.getBooleanExtra("isUserTrend", false));

        tab.getView().findViewById(R.id.publish_iv).performClick();
        assertEquals(ReleaseTrendActivity.class.getName(), Screens.nextClass(activity));
        tab.getView().findViewById(R.id.ad_iv).performClick();
        assertEquals(GoodListActivity.class.getName(), Screens.nextClass(activity));
    }

    /** A like counts and is kept; a second tap takes it back. */
    @Test
    public void likeAndUnlike() {
        // Trend 1 starts with one like; the tap must add a row to trend_likes, making two in the
        // table.
        assertEquals("1", text(0, R.id.like_tv));
        row(0, R.id.like_tv).performClick();
        await(() -> "2".equals(text(0, R.id.like_tv)));
        assertEquals(2, server.table("trend_likes").size());
        // A second of looper time passes before the same like view is tapped again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row(0, R.id.like_tv).performClick();
        // Taking the like back removes its row, so both the shown count and the table size return
        // to one.
        await(() -> "1".equals(text(0, R.id.like_tv)));
        assertEquals(1, server.table("trend_likes").size());
    }

    /** The own trend is deleted after confirming and leaves the feed; another's is reported. */
    @Test
    public void deleteOwnTrendReportAnother() {
        assertEquals("动态2", text(1, R.id.content_tv));
        // Row 1 is user 1's own trend 2, so the menu's first item leads to a confirm dialog; the
        // await waits for a dialog other than the menu. After confirming, trend 3 moves up into
        // row 1 and trend 2 is gone from the table.
        row(1, R.id.more).performClick();
        AlertDialog menu = Screens.dialog();
        shadowOf(menu).clickOnItem(0);
        await(() -> Screens.dialog() != menu);
        Screens.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> "动态3".equals(text(1, R.id.content_tv)));
        assertNull(server.find("trends", "id", "2"));

        // Row 0 belongs to user 2, so the same first menu item must open the report screen for
        // user 2.
        row(0, R.id.more).performClick();
        shadowOf(Screens.dialog()).clickOnItem(0);
        Intent report = Screens.next(activity);
        assertEquals(UserReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("2", report.getStringExtra("user_id"));
    }

    /** Trend 1's comment sheet: its comments page by page, the count in the title. */
    @Test
    public void commentsOfTheTrendArePagedWithTheCount() {
        RecyclerView comments = comments();
        // The title carries the total of eleven while the first page lists ten; after scrolling,
        // the list holds twelve rows.
        assertEquals("11条评论", ((TextView) sheet.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("评论1", comment(comments, 0, R.id.content_tv).getText().toString());
        Screens.scrollDown(comments);
        await(() -> Screens.count(comments) == 12);
        // The back press closes the sheet, and once the looper is idle the bus must hold one fewer
        // CommentDialog subscriber.
        long open = sheets();
        sheet.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(open - 1, sheets());

        // With the sheet closed, row 0's avatar must open the profile of trend 1's author, user 2.
        row(0, R.id.item_my_trend_headimg).performClick();
        Intent user = Screens.next(activity);
        assertEquals(UserDetailActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("2", user.getStringExtra("user_id"));
    }

    /** A comment with an emoji from the panel, then a reply to it; both are listed. */
    @Test
    public void postACommentAndAReply() {
        RecyclerView comments = comments();
        EditText input = sheet.findViewById(R.id.bottom_edit);
        input.setText("好表");
        // The cursor goes after the two typed characters, so the emoji picked from the panel is
        // placed at the end of the text.
        input.setSelection(2);
        sheet.findViewById(R.id.bottom_emoji).performClick();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.emoji_ll).getVisibility());
        ViewPager emoji = sheet.findViewById(R.id.vp_complate_emotion_layout);
        // Page 0 of the emoji pager is instantiated straight from its adapter to get its grid, and
        // item 0 is clicked to insert the first emoji.
        GridView page = (GridView) emoji.getAdapter().instantiateItem(emoji, 0);
        page.performItemClick(null, 0, 0);
        sheet.findViewById(R.id.bottom_comment).performClick();
        // The new comment must be listed first with the emoji appended, and sending must also hide
        // the panel.
        await(() -> "好表😀".equals(comment(comments, 0, R.id.content_tv).getText().toString()));
        assertEquals(View.GONE, sheet.findViewById(R.id.emoji_ll).getVisibility());

        // Tapping a comment's text puts the input into reply mode with the reply hint. Once the
        // reply is sent, it is stored as the first row of comments, the comment shows one reply,
        // and the hint goes back to the default.
        comment(comments, 0, R.id.content_tv).performClick();
        assertEquals("回复:小闲", input.getHint().toString());
        input.setText("同款");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        sheet.findViewById(R.id.bottom_comment).performClick();
        await(() -> "1条回复".equals(comment(comments, 0, R.id.num_tv).getText().toString()));
        assertEquals("同款", server.table("comments").get(0).path("content").asText());
        assertEquals("发布评论", input.getHint().toString());
    }

    /** A comment's like toggles; "N replies" opens its replies, the avatar its author. */
    @Test
    public void likeACommentOpenRepliesAndAuthor() {
        RecyclerView comments = comments();
        // The liked state is read from the text colour: like_num must turn this colour once the
        // like is stored, with one row in comment_likes.
        int liked = ContextCompat.getColor(activity, R.color.color_ed143f);
        comment(comments, 0, R.id.like_num).performClick();
        await(() -> comment(comments, 0, R.id.like_num).getCurrentTextColor() == liked);
        assertEquals(1, server.table("comment_likes").size());

        assertEquals("1条回复", comment(comments, 0, R.id.num_tv).getText().toString());
        // The reply count opens CommentDetailActivity, which receives the comment itself as a
        // serializable ShowComment with id 1.
        comment(comments, 0, R.id.num_tv).performClick();
        Intent replies = Screens.next(activity);
        assertEquals(CommentDetailActivity.class.getName(), replies.getComponent().getClassName());
        assertEquals("1", ((ShowComment) replies.getSerializableExtra("showComment")).getId());
        Screens.row(comments, 0).findViewById(R.id.head_iv).performClick();
        assertEquals("2", Screens.next(activity).getStringExtra("user_id"));
    }

    /**
     * Set by comments(); it stays null until a test opens the sheet.
     */
    private Dialog sheet;

    /** The comment sheet of trend 1 (the first row), once its first page is listed. */
    private RecyclerView comments() {
        row(0, R.id.comment_tv).performClick();
        // Polls the latest dialog until one is showing, and keeps it in sheet for the test to use.
        await(() -> (sheet = ShadowDialog.getLatestDialog()) != null && sheet.isShowing());
        RecyclerView comments = ((PublicSwipeRecyclerView) sheet.findViewById(R.id.public_swipe_recyclerview)).getRecyclerView();
        await(() -> Screens.count(comments) == 10);
        return comments;
    }

    /** How many comment sheets the bus holds on to. */
    private static long sheets() {
        try {
            // Reads RxBus's private subscriptions map by reflection and counts the keys that are
            // CommentDialog instances; a missing field or denied access becomes
            // IllegalStateException.
            Field subscriptions = RxBus.class.getDeclaredField("subscriptions");
            subscriptions.setAccessible(true);
            return ((Map<?, ?>) subscriptions.get(RxBus.getDefault())).keySet().stream()
                    .filter(subscriber -> subscriber instanceof CommentDialog).count();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static TextView comment(RecyclerView comments, int position, int id) {
        return Screens.row(comments, position).findViewById(id);
    }
}
