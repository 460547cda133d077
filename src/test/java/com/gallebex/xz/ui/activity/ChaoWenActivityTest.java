/*
 * Opens the article screen for show id 1 as seed user 1 and waits until its detail field is set,
 * then checks what it binds and where its taps lead. Each tap is read back through Screens.next as
 * the intent the activity started. One test grows the trends table so the series' posts span two
 * pages, and it checks that a like reaches the server. Another walks the share menu's items,
 * advancing the looper clock a second between them.
 */
package com.gallebex.xz.ui.activity;

import static com.gallebex.xz.Stub.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.gallebex.xz.AppTest;
import com.gallebex.xz.R;
import com.gallebex.xz.Screens;
import com.gallebex.xz.Stub;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Article 1 of the series "深海系列" (series 1), as ChaoWenMoreActivity opens it.
 */
public class ChaoWenActivityTest extends AppTest {

    private ChaoWenActivity activity;

    @Before
    public void setUp() {
        Stub.signIn("1");
        activity = Screens.open(ChaoWenActivity.class, new Intent().putExtra("showId", "1"));
        // Tests read the screen only after the activity's detail field is no longer null.
        await(() -> activity.detail != null);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Title, series, the HTML with its images sized, related articles and goods; see all. */
    @Test
    public void theArticleWithRelatedArticlesAndGoods() {
        assertEquals("潮闻1", text(activity.getWindow().getDecorView(), R.id.chaowen_title));
        assertEquals("深海系列", text(activity.getWindow().getDecorView(), R.id.brand));
        String html = shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        // Each image in the HTML carries the server host plus width 100% and height auto. The HTML
        // itself is the failure message, so a mismatch shows what was loaded.
        assertTrue(html, html.contains("<img src=\"http://" + server.host() + "/img/a1.png\" width=\"100%\" height=\"auto\">"));
        assertTrue(html.contains("color:#333"));
        RecyclerView articles = activity.findViewById(R.id.new_rv);
        RecyclerView goods = activity.findViewById(R.id.recommend_rv);
        // The seed data gives five related articles and six goods.
        assertEquals(5, Screens.count(articles));
        assertEquals(6, Screens.count(goods));

        Screens.row(articles, 0).performClick();
        // The first related article opens article 2.
        assertEquals("2", Screens.next(activity).getStringExtra("showId"));
        Screens.row(goods, 0).findViewById(R.id.good_rl).performClick();
        Intent detail = Screens.next(activity);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("itemid"));
        activity.findViewById(R.id.see_all_new).performClick();
        Intent more = Screens.next(activity);
        assertEquals(ChaoWenMoreActivity.class.getName(), more.getComponent().getClassName());
        // See-all-new passes series id 1 as goodId; see-all passes it as xiLieId.
        assertEquals("1", more.getStringExtra("goodId"));
        activity.findViewById(R.id.see_all).performClick();
        assertEquals("1", Screens.next(activity).getStringExtra("xiLieId"));
    }

    /** The series' posts page by page; a like counts; a post opens. */
    @Test
    public void relatedPostsPageAndLike() {
        // Adds eight copies of the first post, ids 14 to 21, so the series' posts overflow one
        // page: ten rows at first, then eleven after scrolling.
        for (int i = 14; i < 22; i++) {
            server.table("trends").add(((ObjectNode) server.table("trends").get(0)).deepCopy().put("id", "" + i));
        }
        // Opened again because the setup's activity loaded its posts before the copies existed.
        activity = Screens.open(ChaoWenActivity.class, new Intent().putExtra("showId", "1"));
        RecyclerView posts = activity.findViewById(R.id.jingxuan_rv);
        await(() -> Screens.count(posts) == 10);
        Screens.scrollDown(posts);
        await(() -> Screens.count(posts) == 11);

        // The like count shows 1 before the tap and 2 after it, and the server row for post 1 then
        // holds 2.
        assertEquals("1", text(Screens.row(posts, 0), R.id.right_tv));
        Screens.row(posts, 0).findViewById(R.id.right_tv).performClick();
        await(() -> "2".equals(text(Screens.row(posts, 0), R.id.right_tv)));
        assertEquals(2, server.find("trends", "id", "1").path("like_count").asInt());
        Screens.row(posts, 1).performClick();
        Intent post = Screens.next(activity);
        assertEquals(BiJiDetailSingleActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("2", post.getStringExtra("showId"));
    }

    /** The share menu shares the article's link; block toasts, delete asks first. */
    @Test
    public void shareAndTheShareMenu() {
        activity.findViewById(R.id.share_iv).performClick();
        // Item 0 shares: the chooser wraps a send intent whose text ends with the share path for
        // dynamic 1.
        shadowOf(Screens.dialog()).clickOnItem(0);
        Intent send = Screens.next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("dynamicShare?dynamic_id=1"));

        // Advances the main looper clock by one second before the menu opens again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.share_iv).performClick();
        shadowOf(Screens.dialog()).clickOnItem(2);
        // Item 2 blocks and shows the toast 拉黑.
        await(() -> "拉黑".equals(ShadowToast.getTextOfLatestToast()));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.share_iv).performClick();
        AlertDialog menu = Screens.dialog();
        shadowOf(menu).clickOnItem(3);
        // Item 3 opens a second dialog; the wait ends once the latest dialog is no longer the
        // menu, and that dialog must show the delete hint.
        await(() -> Screens.dialog() != menu);
        assertEquals(activity.getString(R.string.delete_biji_hint), shadowOf(Screens.dialog()).getMessage().toString());
    }
}
