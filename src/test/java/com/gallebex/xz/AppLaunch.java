package com.gallebex.xz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.gallebex.xz.ui.activity.GuideActivity;
import com.gallebex.xz.ui.activity.MainActivity;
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
 * launch and as a returning signed-in user, and prints each screen that opens.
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
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_topup_agreement_tv).performClick();
        System.out.println("   privacy terms agreed");
        follow(splash);

        System.out.println("-- returning user " + Stub.signIn("1").getNickName());
        follow(open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(org.robolectric.RuntimeEnvironment.getApplication(), SplashActivity.class)));
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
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

    /** Opens the screens the activity starts, one after another, until one starts nothing. */
    private static void follow(Activity activity) throws ClassNotFoundException, InterruptedException {
        for (int step = 0; step < 10 && activity != null; step++) {
            Intent next = null;
            for (int tick = 0; tick < 50 && next == null; tick++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                next = shadowOf(activity).getNextStartedActivity();
            }
            activity = next == null || next.getComponent() == null ? null : open(next);
            if (activity instanceof GuideActivity) {
                activity.findViewById(R.id.guide_enter_tv).performClick();
            }
        }
    }
}
