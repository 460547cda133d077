/*
 * Drives the people list of one lottery through its three list types, chosen by the "type" extra,
 * with the lottery given by "lid", as signed-in user 2. Type 1 shows the view-count title and rows
 * marked as viewed, and a scroll to the end raises the adapter count from 10 to 13. Type 0 lists
 * two participants with the share count hidden. Type 2 shows the share-count title with the count
 * visible. Lottery "1" with type 0 ends on the no-data empty view.
 */
package com.gallebex.xz.ui.activity;

import static com.gallebex.xz.Screens.row;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallebex.xz.AppTest;
import com.gallebex.xz.R;
import com.gallebex.xz.Screens;
import com.gallebex.xz.Stub;

import org.junit.Test;
import org.robolectric.Robolectric;

public class JoinPeopleActivityTest extends AppTest {

    /**
     * Each launch gets a fresh activity built from an intent with both extras, so the four screens
     * in the test live side by side.
     */
    private static JoinPeopleActivity launch(int type, String lid) {
        return Robolectric.buildActivity(JoinPeopleActivity.class,
                new Intent().putExtra("lid", lid).putExtra("type", type)).setup().get();
    }

    /**
     * Finds the RecyclerView inside the swipe container and holds the test until the adapter
     * reports exactly rows items, so rows are never read from a half-loaded list.
     */
    private static RecyclerView list(JoinPeopleActivity activity, int rows) {
        RecyclerView list = Screens.find(activity.findViewById(R.id.public_swipe_recyclerview), RecyclerView.class);
        Stub.await(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsParticipantsViewersAndSharersPaged() {
        Stub.signIn("2");
        JoinPeopleActivity viewers = launch(1, "2");
        assertEquals("浏览次数", text(viewers.getWindow().getDecorView(), R.id.public_title_tv));
        RecyclerView list = list(viewers, 10);
        assertEquals("浏览了该抽奖", text(row(viewers, list, 0), R.id.status_tv));
        // Scrolling far past the end loads the next page, and the second list call waits for the
        // count to reach 13.
        list.scrollBy(0, 100000);
        list(viewers, 13);

        JoinPeopleActivity joined = launch(0, "2");
        View first = row(joined, list(joined, 2), 0);
        assertEquals("小闲", text(first, R.id.name_tv));
        assertEquals("参加了该抽奖", text(first, R.id.status_tv));
        // Participant rows hide share_num_tv, while the sharer list below shows it.
        assertEquals(View.GONE, first.findViewById(R.id.share_num_tv).getVisibility());

        JoinPeopleActivity sharers = launch(2, "2");
        assertEquals("转发次数", text(sharers.getWindow().getDecorView(), R.id.public_title_tv));
        assertEquals(View.VISIBLE, row(sharers, list(sharers, 1), 0).findViewById(R.id.share_num_tv).getVisibility());

        // With lottery 1 the list stays empty, so the test waits for the empty view and checks
        // that it carries the no_data string.
        JoinPeopleActivity nobody = launch(0, "1");
        Stub.await(() -> nobody.findViewById(R.id.public_empty_view).isShown());
        assertEquals(nobody.getString(R.string.no_data), text(nobody.getWindow().getDecorView(), R.id.public_empty_view));
    }
}
