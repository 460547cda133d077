/*
 * Edits signed-in user 1's avatar and nickname from PerfectUserInfoNewActivity while a
 * UserDetailActivity for the same user stays open behind it. The avatar path goes through the
 * choice dialog and the ACTION_GET_CONTENT request, then hands back a PNG written to the cache
 * directory as the result. The new head image must reach AMTApplication's user info, the server
 * row and its uploads. The nickname path opens the text editor from the started intent, submits a
 * long name and checks the shortened name on both screens, on the server and in the app's user
 * info.
 */
package com.gallebex.xz.ui.activity;

import static com.gallebex.xz.Stub.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.gallebex.xz.AppTest;
import com.gallebex.xz.R;
import com.gallebex.xz.Screens;
import com.gallebex.xz.Stub;
import com.gallebex.xz.app.AMTApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PerfectUserInfoNewActivityTest extends AppTest {

    /**
     * Opened in setUp and kept alive so the nickname test can watch it update after the edit.
     */
    private UserDetailActivity profile;
    private PerfectUserInfoNewActivity activity;

    @Before
    public void setUp() {
        Stub.signIn("1");
        // Camera and storage permissions are granted up front so the avatar tap reaches the choice
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        profile = Screens.open(UserDetailActivity.class, new Intent().putExtra("user_id", "1"));
        activity = Screens.open(PerfectUserInfoNewActivity.class, null);
    }

    private String serverUser(String field) {
        return server.find("users", "user_id", "1").get(field).asText();
    }

    @Test
    public void aNewAvatarIsSubmittedAtOnceAndTheProfileReloads() throws IOException {
        String before = AMTApplication.getUserInfo().getHeadImg();
        activity.findViewById(R.id.head_iv).performClick();
        // Item 1 of the avatar dialog leads to the ACTION_GET_CONTENT request the next step waits
        // for.
        shadowOf(Screens.dialog()).clickOnItem(1);
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        // The one-element array lets the lambda hand the request it found to the receiveResult
        // call below, since a lambda can only capture effectively final locals.
        await(() -> (request[0] = shadowOf(activity).getNextStartedActivityForResult()) != null
                && Intent.ACTION_GET_CONTENT.equals(request[0].intent.getAction()));
        File image = new File(activity.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A 300 by 300 bitmap compressed as PNG gives the screen a real image file to read.
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the recorded request with RESULT_OK and the file's Uri, as a gallery would.
        shadowOf(activity).receiveResult(request[0].intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));

        // The head image read before the pick lets the wait end only when it changes. It must then
        // equal the server's head_img, which must have an upload.
        await(() -> !before.equals(AMTApplication.getUserInfo().getHeadImg()));
        assertEquals(serverUser("head_img"), AMTApplication.getUserInfo().getHeadImg());
        assertNotNull(server.upload(serverUser("head_img")));
    }

    @Test
    public void aNewNicknameFromTheEditorIsSubmittedAndShown() throws ClassNotFoundException {
        activity.findViewById(R.id.name_tv).performClick();
        Intent edit = Screens.next(activity);
        // The editor intent carries rxCode 158, and Screens.open builds the editor from that
        // intent.
        assertEquals(158, edit.getIntExtra("rxCode", 0));
        Activity editor = Screens.open(edit);
        EditText name = editor.findViewById(R.id.edit_userinfo_et);
        assertEquals("小闲", name.getText().toString());
        // Ten characters are typed, and only the first eight, "新的名字长过八个", are shown and stored
        // everywhere.
        name.setText("新的名字长过八个字了");
        editor.findViewById(R.id.public_title_right).performClick();

        TextView shown = profile.findViewById(R.id.name_tv);
        await(() -> "新的名字长过八个".equals(shown.getText().toString()));
        assertEquals("新的名字长过八个", ((TextView) activity.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("新的名字长过八个", serverUser("nickname"));
        assertEquals("新的名字长过八个", AMTApplication.getUserInfo().getNickName());
    }
}
