/*
 * Tests the launcher splash. It covers privacy consent on first start, the countdown to the guide
 * or the entry screen, skipping, a failing system config, and signing a saved user in again.
 * launch builds the activity with the MAIN/LAUNCHER intent and runs it through setup. waitForNext
 * advances the main looper one second per poll until the splash starts another activity. Tests
 * that bypass the consent dialog set KEY_FIRST_INTER to false first. Several also call
 * StartupManager.updateLaunchInfo before launching; after that, the countdown leads to the entry
 * or main screen rather than the guide.
 */
package com.gallebex.xz.ui.activity;

import static com.gallebex.xz.Stub.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.gallebex.xz.AppTest;
import com.gallebex.xz.R;
import com.gallebex.xz.Stub;
import com.gallebex.xz.app.AMTApplication;
import com.gallebex.xz.c.p.StartupManager;
import com.gallebex.xz.core.city.CityDataManager;
import com.gallebex.xz.data.cache.GoodsManager;
import com.gallebex.xz.data.cache.UserInfoCache;
import com.gallebex.xz.util.SpUtil;
import com.mob.MobSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.ApiError;

public class SplashActivityTest extends AppTest {

    private SplashActivity launch() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        return controller.setup().get();
    }

    private static Intent waitForNext(SplashActivity activity) {
        // The intent is held in a one-element array because the lambda can only capture
        // effectively final locals.
        Intent[] next = new Intent[1];
        await(() -> {
            // Each poll moves the looper clock on one second, so the countdown ticks without real
            // waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            next[0] = shadowOf(activity).getNextStartedActivity();
            return next[0] != null;
        });
        return next[0];
    }

    @Test
    public void firstLaunchAgreeingRecordsConsentAndFetchesStartupData() {
        SplashActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // dialog_topup_agreement_tv agrees, while dialog_topup_agreement_tv2, used in the next
        // test, declines.
        dialog.findViewById(R.id.dialog_topup_agreement_tv).performClick();

        assertFalse(dialog.isShowing());
        assertEquals(Boolean.TRUE, MobSDK.isPolicyGranted());
        // Consent is recorded only on agreeing; after declining, KEY_FIRST_INTER stays true.
        assertEquals(false, SpUtil.get("KEY_FIRST_INTER", true));
        await(() -> activity.findViewById(R.id.skip_ll).getVisibility() == View.VISIBLE);
        // After consent the splash fetches goods and city groups; the stub data has three of each.
        await(() -> GoodsManager.getInstance().getGoods().size() == 3
                && CityDataManager.getInstance().getCityGroups().size() == 3);
        assertEquals("1", SpUtil.get("KEY_OPEN_VIDEO", ""));
        assertEquals("xz_service", SpUtil.get("KEY_WX", ""));
        assertEquals(true, SpUtil.get("KEY_GET_GOOD_SUCCESS", false));
        // Group 1, entry 1 of the city groups must be the stub's 深圳市.
        assertEquals("深圳市", CityDataManager.getInstance().getCityGroups().get(1).get(1).getCityName());
    }

    @Test
    public void decliningThePrivacyTermsClosesTheApp() {
        SplashActivity activity = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_topup_agreement_tv2).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(true, SpUtil.get("KEY_FIRST_INTER", true));
    }

    @Test
    public void countdownOpensTheGuideOnceThenTheEntryScreen() {
        SpUtil.put("KEY_FIRST_INTER", false);
        SplashActivity first = launch();
        Intent guide = waitForNext(first);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(guide.getStringExtra("indexImgs").contains("guide2.png"));
        // After the guide has been shown the launch tag is 1, and the second launch goes straight
        // to the entry screen.
        assertEquals(1, StartupManager.getInstance().getLaunchInfo().getTag());

        SplashActivity second = launch();
        Intent entry = waitForNext(second);
        assertEquals(EntryActivity.class.getName(), entry.getComponent().getClassName());
    }

    @Test
    public void skipEndsTheCountdownAndAFailedConfigStillMovesOn() {
        SpUtil.put("KEY_FIRST_INTER", false);
        StartupManager.getInstance().updateLaunchInfo();
        SplashActivity activity = launch();
        View skip = activity.findViewById(R.id.skip_ll);
        await(() -> skip.getVisibility() == View.VISIBLE);
        skip.performClick();
        // Skipping starts the entry screen at once, without waiting for the countdown.
        assertEquals(EntryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // From here, getSystemConfig fails with ApiError code 0. The splash still reaches the
        // entry screen, and the skip button stays hidden.
        server.on("getSystemConfig", request -> {
            throw new ApiError("0", "busy");
        });
        SplashActivity failed = launch();
        assertEquals(EntryActivity.class.getName(), waitForNext(failed).getComponent().getClassName());
        assertEquals(View.GONE, failed.findViewById(R.id.skip_ll).getVisibility());
    }

    @Test
    public void savedUserSignsInAgainAndOpensMainOrProfile() {
        SpUtil.put("KEY_FIRST_INTER", false);
        StartupManager.getInstance().updateLaunchInfo();
        // User 1 has a complete profile and lands on the main screen; user 3 goes to
        // PerfectInfoActivity with is_perfect set.
        Stub.signIn("1");
        assertEquals(MainActivity.class.getName(), waitForNext(launch()).getComponent().getClassName());

        Stub.signIn("3");
        Intent profile = waitForNext(launch());
        assertEquals(PerfectInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertTrue(profile.getBooleanExtra("is_perfect", false));
    }

    @Test
    public void failedSignInClearsTheUserAndOpensEntry() {
        SpUtil.put("KEY_FIRST_INTER", false);
        StartupManager.getInstance().updateLaunchInfo();
        Stub.signIn("1");
        // Changing the stored token makes the saved session's sign-in fail.
        server.find("users", "user_id", "1").put("token", "changed");

        assertEquals(EntryActivity.class.getName(), waitForNext(launch()).getComponent().getClassName());
        assertNull(UserInfoCache.getInstance().getUserInfo());
        assertNull(AMTApplication.getUserInfo());
        assertEquals(false, SpUtil.get("KEY_IS_LOGIN", true));
    }
}
