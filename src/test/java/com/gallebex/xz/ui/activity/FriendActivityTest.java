/*
 * Checks the signed-in user's friend list. Two friends load from the stub server, typing in the
 * search box filters the loaded rows, and the clear button brings back the full list. A matching
 * row opens that user's profile with their id, and a term that matches no one shows the empty
 * view.
 */
package com.gallebex.xz.ui.activity;

import static com.gallebex.xz.Stub.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.gallebex.xz.AppTest;
import com.gallebex.xz.R;
import com.gallebex.xz.Screens;
import com.gallebex.xz.Stub;
import com.gallebex.xz.ui.widget.PublicSwipeRecyclerView;

import org.junit.Test;

public class FriendActivityTest extends AppTest {

    @Test
    public void friendsLoadFilterLocallyAndOpenTheirProfile() {
        Stub.signIn("1");
        FriendActivity activity = Screens.open(FriendActivity.class, null);
        RecyclerView list = ((PublicSwipeRecyclerView) activity.findViewById(R.id.public_swipe_recyclerview)).getRecyclerView();
        await(() -> Screens.count(list) == 2);

        EditText search = activity.findViewById(R.id.et_shop__search);
        search.setText("美");
        // Asserted without a wait, so the filter works on the rows already loaded rather than
        // waiting on a new response.
        assertEquals(1, Screens.count(list));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clear_tv).getVisibility());
        Screens.row(list, 0).performClick();
        Intent next = Screens.next(activity);
        assertEquals(UserDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("user_id"));

        search.setText("没有的人");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.public_empty_view).getVisibility());
        // Clearing must both bring back the two rows and make the list visible again after the
        // empty view was shown.
        activity.findViewById(R.id.clear_tv).performClick();
        assertEquals(2, Screens.count(list));
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
