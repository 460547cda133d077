/*
 * Opens the article list of a series by id and checks paging, refresh, opening an article or a
 * photo, and the empty view. Rows load from the server's articles table ten at a time, and a
 * refresh returns to the first page. The tests change that table directly, then refresh or tap the
 * empty view to make the screen ask again.
 */
package com.gallebex.xz.ui.activity;

import static com.gallebex.xz.Stub.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.gallebex.xz.AppTest;
import com.gallebex.xz.R;
import com.gallebex.xz.Screens;
import com.gallebex.xz.Stub;

import org.junit.Test;

/**
 * The articles of a series, as ChaoWenActivity's "see all" opens it.
 */
public class ChaoWenMoreActivityTest extends AppTest {

    private static String title(RecyclerView list, int position) {
        return ((TextView) Screens.row(list, position).findViewById(R.id.title_tv)).getText().toString();
    }

    /** Pages of ten, refresh; an article opens, a photo the viewer. */
    @Test
    public void theSeriesArticlesPageRefreshAndOpen() {
        // Series 1 gives ten rows on the first page and thirteen after scrolling to the next.
        ChaoWenMoreActivity activity = Screens.open(ChaoWenMoreActivity.class, new Intent().putExtra("goodId", "1"));
        RecyclerView list = activity.findViewById(R.id.shop_rv);
        await(() -> Screens.count(list) == 10);
        Screens.scrollDown(list);
        await(() -> Screens.count(list) == 13);

        // A copy of article 1 with id 13 and a new title goes at the front, so the refreshed first
        // page starts with it.
        server.table("articles").insert(0, ((ObjectNode) server.table("articles").get(1)).deepCopy().put("id", "13").put("title", "新潮闻"));
        activity.onRefresh();
        await(() -> Screens.count(list) == 10);
        // The earlier scroll moved the rows, so the list returns to the top before row 0 is read.
        list.scrollToPosition(0);
        assertEquals("新潮闻", title(list, 0));
        Screens.row(list, 0).performClick();
        Intent article = Screens.next(activity);
        assertEquals(ChaoWenActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("13", article.getStringExtra("showId"));

        ((RecyclerView) Screens.row(list, 1).findViewById(R.id.photo_rv)).getChildAt(1).findViewById(R.id.public_image_view).performClick();
        // Tapping the second photo of row 1 opens the viewer with that article's photo string,
        // position 1 and the user-trend flag.
        Intent viewer = Screens.next(activity);
        assertEquals(TouchImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(server.table("articles").get(1).path("photo").asText(), viewer.getStringExtra("images"));
        assertEquals(1, viewer.getIntExtra("position", 0));
        assertTrue(viewer.getBooleanExtra("isUserTrend", false));
    }

    /** A series without articles shows the empty view; tapping it asks again. */
    @Test
    public void anEmptySeriesRetries() {
        // Series 9 has no articles, so the empty view shows.
        ChaoWenMoreActivity activity = Screens.open(ChaoWenMoreActivity.class, new Intent().putExtra("goodId", "9"));
        View empty = activity.findViewById(R.id.public_empty_view);
        await(() -> activity.findViewById(R.id.nestedscrollview_empty).getVisibility() == View.VISIBLE);
        // A copy of article 0 moved into series 9 gives the retry one row to show.
        server.table("articles").add(((ObjectNode) server.table("articles").get(0)).deepCopy().put("series_id", "9"));
        empty.performClick();
        RecyclerView list = activity.findViewById(R.id.shop_rv);
        await(() -> Screens.count(list) == 1 && list.getVisibility() == View.VISIBLE);
    }
}
