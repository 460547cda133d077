/*
 * Shows two dialogs over a signed-in MyLotteryActivity and checks their window setup and buttons.
 * The product introduction sits at the bottom with the pause animation and closes from its close
 * icon. The copy-success dialog only toasts while WeChat is absent; once a package with WeChat's
 * name is installed in the shadow package manager, it closes and starts WeChat's launcher
 * activity.
 */
package com.gallebex.xz.dialog;

import static com.gallebex.xz.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.Gravity;

import com.gallebex.xz.AppTest;
import com.gallebex.xz.R;
import com.gallebex.xz.Screens;
import com.gallebex.xz.Stub;
import com.gallebex.xz.ui.activity.MyLotteryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LotteryDialogsTest extends AppTest {

    private static MyLotteryActivity host() {
        // Signs in seed user 1 first, so the activity is built with a saved user.
        Stub.signIn("1");
        return Robolectric.buildActivity(MyLotteryActivity.class, new Intent()).setup().get();
    }

    @Test
    public void productIntroductionSlidesUpAndCloses() {
        GoodIntroduceDialog dialog = new GoodIntroduceDialog(host());
        dialog.show();
        Dialog shown = Screens.latestDialog();
        assertEquals(Gravity.BOTTOM, shown.getWindow().getAttributes().gravity);
        assertEquals(R.style.PauseDialogAnimation, shown.getWindow().getAttributes().windowAnimations);
        tap(shown.findViewById(R.id.close_iv));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void copiedOffersToOpenWeChat() {
        MyLotteryActivity activity = host();
        CopySuccessDialog dialog = new CopySuccessDialog(activity);
        dialog.show();
        Dialog shown = Screens.latestDialog();
        tap(shown.findViewById(R.id.btn));
        // With no WeChat package installed, the button only shows the install hint and the dialog
        // stays open.
        assertEquals(activity.getString(R.string.install_wx_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registers the package so the next tap finds WeChat installed.
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        tap(shown.findViewById(R.id.btn));
        assertFalse(dialog.isShowing());
        assertEquals("com.tencent.mm.ui.LauncherUI", Screens.started().getComponent().getClassName());
    }
}
