/*
 * Signs in through the phone-code screens against the server. signIn types the phone and asks for
 * a code, then waits for the sent toast. It reads the code the server stored for that phone, taps
 * sign in and returns the started intent. A known number reaches MainActivity with the user saved,
 * and an unknown one registers through PerfectInfoActivity with an avatar and a name. Empty fields
 * and a wrong code keep the user on the screen with a message.
 */
package com.gallebex.xz.ui.activity;

import static com.gallebex.xz.Stub.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.gallebex.xz.AppTest;
import com.gallebex.xz.R;
import com.gallebex.xz.Screens;
import com.gallebex.xz.bean.UserInfo;
import com.gallebex.xz.data.cache.UserInfoCache;
import com.gallebex.xz.util.SpUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

public class EntryActivityTest extends AppTest {

    /** Asks for a code for the phone and signs in with the one the stand-in made. */
    private Intent signIn(EntryActivity activity, String phone) {
        ((EditText) activity.findViewById(R.id.entry_phone_et)).setText(phone);
        // Clears earlier toasts so the wait below cannot match one left over from a previous
        // sign-in.
        ShadowToast.reset();
        Screens.tap(activity.findViewById(R.id.entry_code_tv));
        await(() -> activity.getString(R.string.entry_code_sent).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.entry_code_et)).setText(server.find("codes", "mobile", phone).get("code").asText());
        Screens.tap(activity.findViewById(R.id.entry_login_tv));
        return Screens.next(activity);
    }

    @Test
    public void aKnownNumberSignsInAndAnUnknownOneRegisters() throws IOException, ClassNotFoundException {
        // 13800000001 belongs to seed user 1, whose token the cache must then hold.
        Intent next = signIn(Screens.open(EntryActivity.class, null), "13800000001");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        UserInfo saved = UserInfoCache.getInstance().getUserInfo();
        assertEquals("1", saved.getUserId());
        assertEquals(server.find("users", "user_id", "1").get("token").asText(), saved.getToken());
        // The login flag is set along with the cached user.
        assertEquals(true, SpUtil.get("KEY_IS_LOGIN", false));

        // Clears the cached user so the registration starts signed out.
        UserInfoCache.getInstance().clear();
        // EntryActivity2 runs the same flow; for an unknown number it passes the phone on to the
        // next screen.
        next = signIn(Screens.open(EntryActivity2.class, null), "13900000009");
        assertEquals("13900000009", next.getStringExtra("phone"));
        Screens.grantPhotos();
        PerfectInfoActivity perfect = (PerfectInfoActivity) Screens.open(next);
        perfect.findViewById(R.id.head_iv).performClick();
        Screens.pickImage(perfect);
        ((EditText) perfect.findViewById(R.id.name_et)).setText("新用户");
        Screens.tap(perfect.findViewById(R.id.register_tv));
        assertEquals(MainActivity.class.getName(), Screens.nextClass(perfect));
        // The new user, found by the id now cached, holds the registered phone.
        assertEquals("13900000009", server.find("users", "user_id", UserInfoCache.getInstance().getUserInfo().getUserId()).get("mobile").asText());
    }

    @Test
    public void emptyFieldsAndAWrongCodeGetAMessage() {
        EntryActivity activity = Screens.open(EntryActivity.class, null);
        Screens.tap(activity.findViewById(R.id.entry_code_tv));
        assertEquals(activity.getString(R.string.entry_phone_hint), ShadowToast.getTextOfLatestToast());
        // No code is made for an empty phone.
        assertNull(server.find("codes", "mobile", ""));

        ((EditText) activity.findViewById(R.id.entry_phone_et)).setText("13800000001");
        Screens.tap(activity.findViewById(R.id.entry_login_tv));
        // With a phone but no code, signing in shows the code hint.
        assertEquals(activity.getString(R.string.entry_code_hint), ShadowToast.getTextOfLatestToast());

        Screens.tap(activity.findViewById(R.id.entry_code_tv));
        await(() -> server.find("codes", "mobile", "13800000001") != null);
        ((EditText) activity.findViewById(R.id.entry_code_et)).setText("0000000");
        Screens.tap(activity.findViewById(R.id.entry_login_tv));
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(UserInfoCache.getInstance().getUserInfo());
    }
}
