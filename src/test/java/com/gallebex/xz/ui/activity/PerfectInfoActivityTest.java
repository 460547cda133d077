/*
 * Tests the profile completion screen in two modes. With is_perfect set it completes signed-in
 * user 3's profile. With a phone extra and an optional openId extra it registers a new account.
 * Both paths need an avatar picked through Screens.pickImage and a nickname before the register
 * button submits, and the results are checked in UserInfoCache, the SpUtil keys, the server's
 * users table and its stored uploads. Other tests cover the hint toasts for missing input, a
 * denied camera permission that leads to the app details settings, and a refused registration that
 * leaves the screen open for another try.
 */
package com.gallebex.xz.ui.activity;

import static com.gallebex.xz.Stub.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import com.gallebex.xz.AppTest;
import com.gallebex.xz.R;
import com.gallebex.xz.Screens;
import com.gallebex.xz.Stub;
import com.gallebex.xz.bean.UserInfo;
import com.gallebex.xz.data.cache.UserInfoCache;
import com.gallebex.xz.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

public class PerfectInfoActivityTest extends AppTest {

    @Before
    public void setUp() {
        // Photo permissions are granted before each test; the denial test then denies CAMERA
        // itself.
        Screens.grantPhotos();
    }

    private static PerfectInfoActivity launch(Intent intent) {
        return Robolectric.buildActivity(PerfectInfoActivity.class, intent).setup().get();
    }

    /** Taps the avatar, picks the gallery and hands back an image, as the picker would. */
    private static void pickAvatar(PerfectInfoActivity activity) throws IOException {
        activity.findViewById(R.id.head_iv).performClick();
        Screens.pickImage(activity);
        // Checks that the latest toast is not "图片处理失败", so a failed pick stops the test here and
        // not at a later, less clear assertion.
        assertFalse("图片处理失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void completesTheSignedInProfileAndGoesOn() throws IOException {
        Stub.signIn("3");
        PerfectInfoActivity activity = launch(new Intent().putExtra("is_perfect", true));
        pickAvatar(activity);
        ((EditText) activity.findViewById(R.id.name_et)).setText("新昵称");
        activity.findViewById(R.id.register_tv).performClick();

        // The finished screen marks the end of the submit. After it, the cache holds the new
        // nickname and is_perfect 1, KEY_IS_LOGIN is true, and the server row matches.
        await(activity::isFinishing);
        UserInfo saved = UserInfoCache.getInstance().getUserInfo();
        assertEquals("新昵称", saved.getNickName());
        assertEquals(1, saved.getIs_perfect());
        assertEquals(true, SpUtil.get("KEY_IS_LOGIN", false));
        assertEquals("新昵称", server.find("users", "user_id", "3").get("nickname").asText());
        // The cached head image path must resolve to an upload the server received.
        assertNotNull(server.upload(saved.getHeadImg()));
    }

    @Test
    public void missingAvatarOrNicknameGetsTheScreensHint() throws IOException {
        Stub.signIn("3");
        PerfectInfoActivity activity = launch(new Intent().putExtra("is_perfect", true));
        activity.findViewById(R.id.register_tv).performClick();
        // With no avatar, the first tap only shows the avatar hint.
        assertEquals(activity.getString(R.string.edit_userinfo_headimg), ShadowToast.getTextOfLatestToast());

        pickAvatar(activity);
        // Advances the main looper clock by one second between the pick and the second tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.register_tv).performClick();
        assertEquals(activity.getString(R.string.edit_userinfo_nickname), ShadowToast.getTextOfLatestToast());
        // The nickname hint leaves the button enabled and the server nickname still empty, so no
        // update was sent.
        assertTrue(activity.findViewById(R.id.register_tv).isEnabled());
        assertEquals("", server.find("users", "user_id", "3").get("nickname").asText());
    }

    @Test
    public void deniedPermissionsOfferTheAppSettings() {
        // With CAMERA denied, the avatar tap starts the system permission request instead of the
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        PerfectInfoActivity activity = launch(new Intent().putExtra("is_perfect", true));
        activity.findViewById(R.id.head_iv).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        // Feeds the denial straight into onRequestPermissionsResult with request code 236, and the
        // screen answers with an alert dialog.
        activity.onRequestPermissionsResult(236, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        // The dialog's positive button starts the app details settings screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void registersANewAccountWithThePickedImage() throws IOException {
        // There is no is_perfect extra and no sign-in; the phone and openId extras make this a
        // registration.
        PerfectInfoActivity activity = launch(new Intent().putExtra("phone", "13900000009").putExtra("openId", "wx-9"));
        pickAvatar(activity);
        ((EditText) activity.findViewById(R.id.name_et)).setText("新用户");
        activity.findViewById(R.id.register_tv).performClick();

        await(activity::isFinishing);
        UserInfo saved = UserInfoCache.getInstance().getUserInfo();
        assertEquals("13900000009", saved.getMobile());
        // The new user row stores the openId as openid, the phone is kept locally under
        // KEY_MOBILE, and the screen moves on to MainActivity.
        assertEquals("wx-9", server.find("users", "user_id", saved.getUserId()).get("openid").asText());
        assertEquals("13900000009", SpUtil.get("KEY_MOBILE", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedRegistrationLetsTheUserRetry() throws IOException {
        // Registering phone 13800000001 ends with the toast "该手机号已注册". The button is enabled
        // again, the screen stays open and no user is cached.
        PerfectInfoActivity activity = launch(new Intent().putExtra("phone", "13800000001"));
        pickAvatar(activity);
        ((EditText) activity.findViewById(R.id.name_et)).setText("重复");
        activity.findViewById(R.id.register_tv).performClick();

        await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.findViewById(R.id.register_tv).isEnabled());
        assertFalse(activity.isFinishing());
        assertNull(UserInfoCache.getInstance().getUserInfo());
    }
}
