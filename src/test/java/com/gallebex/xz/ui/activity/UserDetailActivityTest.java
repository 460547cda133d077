/*
 * Tests the profile page of another user and of the viewer's own account, with user 1 signed in
 * before every test. open waits until name_tv has text, treating that as the profile being loaded.
 * follows checks the stub follows table for an exact from/to pair. Further tests cover the counts,
 * the shows list with refresh, follow toggling from two buttons, the fans and following lists, the
 * own-profile editor, and the more menu's report and block actions.
 */
package com.gallebex.xz.ui.activity;

import static com.gallebex.xz.Stub.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallebex.xz.AppTest;
import com.gallebex.xz.R;
import com.gallebex.xz.Screens;
import com.gallebex.xz.Stub;
import com.gallebex.xz.ui.widget.PublicSwipeRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class UserDetailActivityTest extends AppTest {

    @Before
    public void setUp() {
        Stub.signIn("1");
    }

    /** The profile of the user, as FriendActivity opens it, once loaded. */
    private static UserDetailActivity open(String userId) {
        UserDetailActivity activity = Screens.open(UserDetailActivity.class, new Intent().putExtra("user_id", userId));
        await(() -> !text(activity, R.id.name_tv).isEmpty());
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean follows(String from, String to) {
        // Matches the serialized pair as text, so it depends on field order, on no spaces, and on
        // no other field sitting between from and to.
        return server.table("follows").toString().contains("{\"from\":\"" + from + "\",\"to\":\"" + to + "\"}");
    }

    @Test
    public void showsTheProfileCountsAndShowsAndRefreshReloadsThem() {
        UserDetailActivity activity = open("2");
        assertEquals("阿赚", text(activity, R.id.name_tv));
        assertEquals("TA很懒什么都没留下哦～", text(activity, R.id.sign_tv));
        assertEquals("5 获赞数", text(activity, R.id.like_tv));
        assertEquals("1 粉丝", text(activity, R.id.fans_tv));
        assertEquals("1 关注", text(activity, R.id.attention_num_tv));
        // bottom_iv is hidden on another user's profile but visible on the own one.
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_iv).getVisibility());
        RecyclerView shows = activity.findViewById(R.id.user_detail_rv);
        // User 2 has two shows in the stub data; adding one row and refreshing gives three.
        await(() -> Screens.count(shows) == 2);

        server.table("shows").addObject().put("id", "9").put("user_id", "2").put("title", "新秀记");
        activity.onRefresh();
        await(() -> Screens.count(shows) == 3);
    }

    @Test
    public void followAndUnfollow() {
        UserDetailActivity activity = open("2");
        assertEquals("已关注", text(activity, R.id.attention_tv));
        // User 1 already follows user 2, so this tap unfollows. The header button then follows
        // again, and both the labels and the table must agree.
        activity.findViewById(R.id.attention_tv).performClick();
        await(() -> "关注".equals(text(activity, R.id.attention_tv)));
        assertFalse(follows("1", "2"));

        activity.findViewById(R.id.attention_head_tv).performClick();
        await(() -> "已关注".equals(text(activity, R.id.attention_head_tv)));
        assertTrue(follows("1", "2"));
    }

    @Test
    public void fansAndFollowingOpenTheUserLists() throws ClassNotFoundException {
        UserDetailActivity activity = open("2");
        activity.findViewById(R.id.fans_tv).performClick();
        Intent fans = Screens.next(activity);
        assertEquals(AttentionUserActivity.class.getName(), fans.getComponent().getClassName());
        assertTrue(fans.getBooleanExtra("isFans", false));
        assertEquals("2", fans.getStringExtra("userId"));
        Activity fansList = Screens.open(fans);
        RecyclerView list = ((PublicSwipeRecyclerView) fansList.findViewById(R.id.public_swipe_recyclerview)).getRecyclerView();
        await(() -> Screens.count(list) == 1);
        // User 2's only fan is 小闲, and tapping that row opens user 1's profile.
        assertEquals("小闲", ((TextView) Screens.row(list, 0).findViewById(R.id.item_friend_name)).getText().toString());
        Screens.tap(Screens.row(list, 0));
        assertEquals("1", Screens.next(fansList).getStringExtra("user_id"));

        // Removes the follows entry at index 1; afterwards user 2's following list loads empty, so
        // its empty view shows.
        server.table("follows").remove(1);
        activity.findViewById(R.id.attention_num_tv).performClick();
        Intent following = Screens.next(activity);
        assertFalse(following.getBooleanExtra("isFans", true));
        Activity followingList = Screens.open(following);
        await(() -> followingList.findViewById(R.id.public_empty_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theOwnProfileOpensTheEditor() {
        UserDetailActivity activity = open("1");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_iv).getVisibility());
        activity.findViewById(R.id.bottom_iv).performClick();
        assertEquals(PerfectUserInfoNewActivity.class.getName(), Screens.nextClass(activity));
    }

    @Test
    public void theMoreMenuReportsOrBlocks() {
        UserDetailActivity activity = open("2");
        activity.findViewById(R.id.more_iv).performClick();
        shadowOf(Screens.dialog()).clickOnItem(1);
        Intent report = Screens.next(activity);
        assertEquals(UserReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("2", report.getStringExtra("user_id"));

        // Lets pending main-thread work from the first menu finish before the menu is opened
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.more_iv).performClick();
        // Item 0 blocks the user; the screen then finishes and shows the success toast.
        shadowOf(Screens.dialog()).clickOnItem(0);
        await(activity::isFinishing);
        assertEquals("拉黑成功", ShadowToast.getTextOfLatestToast());
    }
}
