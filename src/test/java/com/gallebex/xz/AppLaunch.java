/*
 * Runs the app twice under Robolectric from a launcher intent for SplashActivity. The first run
 * has no signed-in user: it agrees to the terms dialog and then walks the screens that follow. The
 * second runs after Stub.signIn has signed user "1" in. Each activity is created through setup()
 * and its class name is printed, plus the tab titles on the main screen. follow moves the walk
 * along by polling for each next started intent and filling in the guide, entry and profile
 * screens.
 */
package com.gallebex.xz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.gallebex.xz.ui.activity.EntryActivity;
import com.gallebex.xz.ui.activity.GuideActivity;
import com.gallebex.xz.ui.activity.MainActivity;
import com.gallebex.xz.ui.activity.PerfectInfoActivity;
import com.google.android.material.tabs.TabLayout;
import com.gallebex.xz.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServer;

/**
 * The start: runs the app from its launcher screen against the stand-in server, as a first
 * launch (signing a new number in and registering it) and as a returning signed-in user, and
 * prints each screen that opens.
 * mvn -q test -Dtest=AppLaunch -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppLaunch {

    @Test
    public void launch() throws Exception {
        StubServer server = Stub.server();
        System.out.println("stand-in server at " + server.apiUrl());

        System.out.println("-- first launch");
        Activity splash = open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(org.robolectric.RuntimeEnvironment.getApplication(), SplashActivity.class));
        // The splash screen shows its terms dialog first; tapping the agree view lets it start the
        // next screen, which follow then picks up.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_topup_agreement_tv).performClick();
        System.out.println("   privacy terms agreed");
        follow(splash, server);

        // Signing in before the second launch makes the splash screen take the returning-user
        // path.
        System.out.println("-- returning user " + Stub.signIn("1").getNickName());
        follow(open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(org.robolectric.RuntimeEnvironment.getApplication(), SplashActivity.class)), server);
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component, so the intent must be explicit; follow only
        // calls this when a component is present.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("screen: " + type.getSimpleName());
        if (activity instanceof MainActivity) {
            TabLayout tabs = activity.findViewById(R.id.main_tab);
            for (int i = 0; i < tabs.getTabCount(); i++) {
                System.out.println("   tab: " + tabs.getTabAt(i).getText());
            }
        }
        return activity;
    }

    /**
     * Opens the screens the activity starts, one after another, until one starts nothing: the
     * guide is entered, and a new number signs in on the entry screen and registers.
     */
    private static void follow(Activity activity, StubServer server) throws Exception {
        // At most 10 screens are followed. Each wait gives up after 50 ticks, so a screen that
        // starts nothing ends the walk after about five seconds of real sleep.
        for (int step = 0; step < 10 && activity != null; step++) {
            Intent next = null;
            for (int tick = 0; tick < 50 && next == null; tick++) {
                // The real sleep lets background threads progress before the main looper is run
                // one second forward.
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                next = shadowOf(activity).getNextStartedActivity();
            }
            // An intent without a component, such as a system picker, also ends the walk.
            activity = next == null || next.getComponent() == null ? null : open(next);
            if (activity instanceof GuideActivity) {
                activity.findViewById(R.id.guide_enter_tv).performClick();
            } else if (activity instanceof EntryActivity) {
                ((EditText) activity.findViewById(R.id.entry_phone_et)).setText("13900000001");
                Screens.tap(activity.findViewById(R.id.entry_code_tv));
                // Tapping the code view asks the server for a code; the test waits until the
                // server's codes table has a row for the number and types in that row's code.
                Stub.await(() -> server.find("codes", "mobile", "13900000001") != null);
                ((EditText) activity.findViewById(R.id.entry_code_et)).setText(server.find("codes", "mobile", "13900000001").get("code").asText());
                Screens.tap(activity.findViewById(R.id.entry_login_tv));
                System.out.println("   signed in as 13900000001, a number no user has");
            } else if (activity instanceof PerfectInfoActivity) {
                // Camera and storage permissions are granted before the avatar tap, so the photo
                // dialog can open and pickImage can answer it with a new image.
                Screens.grantPhotos();
                activity.findViewById(R.id.head_iv).performClick();
                Screens.pickImage(activity);
                ((EditText) activity.findViewById(R.id.name_et)).setText("新用户");
                Screens.tap(activity.findViewById(R.id.register_tv));
                System.out.println("   registered 新用户 with an avatar");
            }
        }
    }
}
