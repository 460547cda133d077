/*
 * Exercises the screen listing the signed-in user's feedback and the screen that posts new
 * feedback, against the stub server seeded for user 1. setUp signs in, opens the list and waits
 * for its first page of ten rows, so each test starts from that state and shares the list field.
 * One test walks the post flow: the empty-content toast, photos picked from the system picker, and
 * the posted row at the top of the list. The other checks that a photo tap opens the viewer at
 * that index, and that scrolling loads a second page ending in the footer row.
 */
package com.gallebex.xz.ui.activity;

import static com.gallebex.xz.Stub.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gallebex.xz.AppTest;
import com.gallebex.xz.R;
import com.gallebex.xz.Screens;
import com.gallebex.xz.Stub;
import com.gallebex.xz.ui.widget.PublicSwipeRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

public class FeedBackActivityTest extends AppTest {

    /**
     * The list screen opened in setUp; both tests start further screens from the intents it fires.
     */
    private MyFeedBackActivity mine;
    /**
     * The inner RecyclerView of the swipe widget, read by both tests for row counts and row views.
     */
    private RecyclerView list;

    @Before
    public void setUp() {
        Stub.signIn("1");
        mine = Screens.open(MyFeedBackActivity.class, null);
        list = ((PublicSwipeRecyclerView) mine.findViewById(R.id.public_swipe_recyclerview)).getRecyclerView();
        // Test bodies assume the first page is already bound, so row lookups made before this wait
        // could find no rows.
        await(() -> Screens.count(list) == 10);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void feedbackWithUpToFourPhotosIsPostedAndListed() throws Exception {
        // Permissions are granted before the photo slot is tapped, because the pick flow below
        // expects a picker intent to be started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mine.findViewById(R.id.public_btn_tv_feedback).performClick();
        FeedBackActivity activity = (FeedBackActivity) Screens.open(Screens.next(mine));
        // Submitting before any text or photo is set must be refused with the feedback hint toast.
        activity.findViewById(R.id.public_btn_tv).performClick();
        assertEquals(activity.getString(R.string.feedback_hint), ShadowToast.getTextOfLatestToast());

        RecyclerView photos = activity.findViewById(R.id.activity_feedback_photo);
        // Tapping row 0's image opens a dialog whose item at index 1 must lead to an
        // ACTION_GET_CONTENT request; the await below polls for that request.
        Screens.row(photos, 0).findViewById(R.id.public_image_view).performClick();
        shadowOf(Screens.dialog()).clickOnItem(1);
        // A one-element array lets the lambda store the request it finds, since a lambda can only
        // capture effectively final locals.
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        await(() -> (request[0] = shadowOf(activity).getNextStartedActivityForResult()) != null
                && Intent.ACTION_GET_CONTENT.equals(request[0].intent.getAction()));
        // Five images are returned (indices 0 to 4), but the grid is expected to hold only four
        // rows, so the screen must drop the fifth.
        ClipData picked = ClipData.newRawUri("", image(activity, 0));
        for (int i = 1; i < 5; i++) {
            picked.addItem(new ClipData.Item(image(activity, i)));
        }
        Intent data = new Intent();
        data.setClipData(picked);
        shadowOf(activity).receiveResult(request[0].intent, Activity.RESULT_OK, data);
        await(() -> Screens.count(photos) == 4);

        ((EditText) activity.findViewById(R.id.activity_feedback_et)).setText("希望多一些抽奖");
        // A second of main-looper time passes before the submit button, tapped once already, is
        // tapped again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.public_btn_tv).performClick();
        await(activity::isFinishing);
        // The stored photo field separates entries with '|', so four parts means all four kept
        // images were sent.
        assertEquals(4, server.table("feedbacks").get(0).get("photo").asText().split("\\|").length);
        // Back on the list, the new feedback must be row 0, so the list reloads after posting and
        // shows the newest first.
        await(() -> "希望多一些抽奖".equals(text(Screens.row(list, 0), R.id.item_feedback_content)));
    }

    /**
     * Writes a blank 100×100 PNG named photoN.png into the cache directory and returns its file
     * Uri; each index gets its own file, so the five picks are distinct.
     */
    private static Uri image(Activity activity, int index) throws IOException {
        File file = new File(activity.getCacheDir(), "photo" + index + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * The first feedback row has photos; tapping the one at index 1 must start the viewer with the
     * row's whole photo string and position 1, and the viewer's pager must open on that page.
     */
    @Test
    public void myFeedbackPagesAndAPhotoOpensTheViewer() throws ClassNotFoundException {
        // The first page must have finished loading, with the refresh indicator cleared, before
        // any rows are read.
        assertFalse(((PublicSwipeRecyclerView) mine.findViewById(R.id.public_swipe_recyclerview)).isRefreshing());
        RecyclerView photos = Screens.row(list, 0).findViewById(R.id.item_feedback_photos);
        Screens.row(photos, 1).findViewById(R.id.public_image_view).performClick();
        Intent viewer = Screens.next(mine);
        assertEquals(server.table("feedbacks").get(0).get("photo").asText(), viewer.getStringExtra("images"));
        assertEquals(1, viewer.getIntExtra("position", 0));
        Activity touch = Screens.open(viewer);
        assertEquals(1, ((ViewPager) touch.findViewById(R.id.touch_image_vp)).getCurrentItem());

        // Scrolling down loads the next page; the list must then hold twelve rows, the last of
        // which is the footer view.
        Screens.scrollDown(list);
        await(() -> Screens.count(list) == 12);
        list.scrollToPosition(11);
        assertTrue(Screens.row(list, 11).getId() == R.id.public_list_footer);
    }
}
