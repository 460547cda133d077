/*
 * Tests the settings screen for a session signed in as user 1: logout, cache clearing, the version
 * check with its download, and the rows that lead to other screens. setUp signs in before opening
 * the screen, so every test begins logged in. Outcomes are read from started intents, dialogs,
 * toasts, DownloadManager, SpUtil and the stub server's users table.
 */
package com.gallebex.xz.ui.activity;

import static com.gallebex.xz.Stub.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import com.gallebex.xz.AppTest;
import com.gallebex.xz.R;
import com.gallebex.xz.Screens;
import com.gallebex.xz.Stub;
import com.gallebex.xz.app.AMTApplication;
import com.gallebex.xz.data.cache.UserInfoCache;
import com.gallebex.xz.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

public class SettingActivityTest extends AppTest {

    private SettingActivity activity;

    @Before
    public void setUp() {
        Stub.signIn("1");
        activity = Screens.open(SettingActivity.class, null);
    }

    @Test
    public void logoutEndsTheSessionAndOpensTheEntryInAClearedTask() {
        activity.findViewById(R.id.activity_setting_login_out).performClick();
        // Item 1 of the logout dialog confirms it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

        Intent next = Screens.next(activity);
        assertEquals(EntryActivity.class.getName(), next.getComponent().getClassName());
        // An exact match also proves no other flags are set; NEW_TASK with CLEAR_TASK drops every
        // activity below the entry screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertNull(AMTApplication.getUserInfo());
        assertNull(UserInfoCache.getInstance().getUserInfo());
        // The default of true makes this fail if the key was removed instead of being stored as
        // false.
        assertEquals(false, SpUtil.get("KEY_IS_LOGIN", true));
        // The server-side token of user 1 must no longer equal the one the session used.
        assertNotEquals("token-1", server.find("users", "user_id", "1").get("token").asText());
    }

    @Test
    public void clearingTheCacheEmptiesItAndShowsTheSize() throws IOException {
        File junk = new File(activity.getCacheDir(), "junk.bin");
        // 4096 zero bytes give the cache a non-zero size.
        Files.write(junk.toPath(), new byte[4096]);
        // The screen is opened again because the size label is filled when the screen opens; the
        // first instance computed it before the file existed.
        activity = Screens.open(SettingActivity.class, null);
        TextView size = activity.findViewById(R.id.activity_setting_cache).findViewById(R.id.item_activity_setting_right);
        assertNotEquals(activity.getString(R.string.setting_cache_null), size.getText().toString());

        activity.findViewById(R.id.activity_setting_cache).performClick();
        // The positive button confirms the clearing; the toast then marks that it has finished.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> activity.getString(R.string.setting_clear_cache_hint).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(activity.getString(R.string.setting_cache_null), size.getText().toString());
        assertFalse(junk.exists());
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloaded() {
        // Against the installed 1.0.0: 2.0 is newer, 0.9.10 older, whatever their lengths.
        server.object("version").put("newversion", "2.0");
        activity.findViewById(R.id.activity_setting_update).performClick();
        // Choosing update now in the update dialog must enqueue a download.
        Screens.dialog().findViewById(R.id.dialog_update_now).performClick();

        // A query with no filter returns every download; the first one's URI must equal the
        // version record's updurl.
        Cursor downloads = ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query());
        assertTrue(downloads.moveToFirst());
        assertEquals(server.object("version").get("updurl").asText(),
                downloads.getString(downloads.getColumnIndex(DownloadManager.COLUMN_URI)));

        server.object("version").put("newversion", "0.9.10");
        // Lets main-thread work due within a second run before the second check starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.activity_setting_update).performClick();
        await(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rowsOpenTheirScreens() {
        int[] rows = {R.id.activity_setting_account, R.id.activity_setting_private, R.id.activity_setting_push,
                R.id.activity_setting_about, R.id.activity_setting_icp};
        Class<?>[] screens = {AccountSecureActivity.class, PrivateActivity.class, PushSettingActivity.class,
                AboutActivity.class, WebViewActivity.class};
        // rows and screens are parallel arrays. The privacy row at index 1 must also pass type 2,
        // and the ICP row at index 4 opens the web view on the registry URL.
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            Intent next = Screens.next(activity);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (i == 1) {
                assertEquals(2, next.getIntExtra("type", 0));
            } else if (i == 4) {
                assertEquals("https://beian.miit.gov.cn", next.getStringExtra("url"));
            }
        }
    }
}
