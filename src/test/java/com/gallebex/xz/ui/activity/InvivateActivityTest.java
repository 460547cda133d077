/*
 * Checks the invite screen across its type extra. Types 0 and 1 share links carrying the user's
 * invite code. For user 2, type 1 instead offers to open type 2, which buys a membership through a
 * choice of payment. The last test checks that leaving a screen opened with isSplash goes to the
 * main screen while a user is held, and to the entry screen when none is.
 */
package com.gallebex.xz.ui.activity;

import static com.gallebex.xz.Stub.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.gallebex.xz.AppTest;
import com.gallebex.xz.R;
import com.gallebex.xz.Screens;
import com.gallebex.xz.Stub;
import com.gallebex.xz.app.AMTApplication;
import com.gallebex.xz.data.cache.UserInfoCache;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiError;

public class InvivateActivityTest extends AppTest {

    private static InvivateActivity open(int type) {
        return Screens.open(InvivateActivity.class, new Intent().putExtra("type", type));
    }

    /** Taps the button and shares through the menu's first row; the shared text. */
    private static String share(InvivateActivity activity) {
        activity.findViewById(R.id.btn).performClick();
        shadowOf(Screens.dialog()).clickOnItem(0);
        Intent chooser = Screens.next(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, and that intent's EXTRA_TEXT
        // carries the link.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void theVipAndDiamondInvitesShareTheUsersLink() {
        Stub.signIn("1");
        // User 1's invite code appears as "1X" in both links; only the path differs between the
        // two types.
        assertTrue(share(open(0)).contains("vipInvite?invite_code=1X"));
        assertTrue(share(open(1)).contains("purchaseNotes?invite_code=1X"));
    }

    @Test
    public void withoutDiamondTheInviteOffersTheMembership() {
        // User 2 is the case without diamond: the button shows a confirm dialog, and its positive
        // button opens this screen again with type 2.
        Stub.signIn("2");
        InvivateActivity activity = open(1);
        activity.findViewById(R.id.btn).performClick();
        Screens.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent next = Screens.next(activity);
        assertEquals(InvivateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("type", 0));
    }

    @Test
    public void buyingTheMembershipOrdersAndShowsTheUnpaidAnswer() {
        Stub.signIn("2");
        // Every userDetails request fails with a bad-request error; opening type 2 must show that
        // message as a toast while the screen stays open.
        server.on("userDetails", request -> {
            throw ApiError.bad("网络繁忙");
        });
        InvivateActivity activity = open(2);
        await(() -> "网络繁忙".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.btn).performClick();
        AlertDialog payType = Screens.dialog();
        // With no WeChat package installed, choosing it must only show the install hint.
        Screens.click(payType.getWindow().getDecorView(), "微信");
        assertEquals(activity.getString(R.string.install_wx_hint), ShadowToast.getTextOfLatestToast());

        // Installing a package under the Alipay name lets the second choice go ahead. An order is
        // created and left unpaid, the payment ends with the cancel toast, and the user's grade
        // stays at 1.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        Screens.click(payType.getWindow().getDecorView(), "支付宝");
        await(() -> activity.getString(R.string.pay_result_cancel).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("unpaid", server.table("orders").get(0).get("status").asText());
        assertEquals(1, AMTApplication.getUserInfo().getGrade());
    }

    @Test
    public void leavingFromTheSplashSignsInAgainOrOpensTheEntry() {
        Stub.signIn("1");
        InvivateActivity activity = Screens.open(InvivateActivity.class, new Intent().putExtra("isSplash", true));
        activity.findViewById(R.id.public_title_left).performClick();
        assertEquals(MainActivity.class.getName(), Screens.nextClass(activity));

        // Clearing both the held user and the cache leaves no signed-in user, so back must open
        // EntryActivity2 and finish the screen.
        AMTApplication.setUserInfo(null);
        UserInfoCache.getInstance().clear();
        activity = Screens.open(InvivateActivity.class, new Intent().putExtra("isSplash", true));
        activity.onBackPressed();
        assertEquals(EntryActivity2.class.getName(), Screens.nextClass(activity));
        assertTrue(activity.isFinishing());
    }
}
