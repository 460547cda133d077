/*
 * Tests the report flow. Each reason row of UserReportActivity must open UserReportContentActivity
 * with the reported user and a reason number. The form must refuse empty text, then post the
 * report to the stub tips table and close. The last test checks that the shop sign-up success
 * screen finishes on back.
 */
package com.gallebex.xz.ui.activity;

import static com.gallebex.xz.Stub.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.gallebex.xz.AppTest;
import com.gallebex.xz.R;
import com.gallebex.xz.Screens;
import com.gallebex.xz.Stub;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class UserReportActivityTest extends AppTest {

    @Test
    public void aReasonOpensTheReportFormWithIt() {
        UserReportActivity activity = Screens.open(UserReportActivity.class, new Intent().putExtra("user_id", "2"));
        int[] rows = {R.id.activity_user_report_title1, R.id.activity_user_report_title2,
                R.id.activity_user_report_title3, R.id.activity_user_report_title4};
        // Row i yields type i + 1, so the four reasons number 1 to 4.
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            Intent form = Screens.next(activity);
            assertEquals(UserReportContentActivity.class.getName(), form.getComponent().getClassName());
            assertEquals("2", form.getStringExtra("user_id"));
            assertEquals(i + 1, form.getIntExtra("type", 0));
        }
    }

    @Test
    public void theReportFormSendsTheTextWithTheReason() throws ClassNotFoundException {
        Stub.signIn("1");
        UserReportActivity activity = Screens.open(UserReportActivity.class, new Intent().putExtra("user_id", "2"));
        activity.findViewById(R.id.activity_user_report_title2).performClick();
        Activity form = Screens.open(Screens.next(activity));
        // Submitting with no text only shows the report_hint toast.
        form.findViewById(R.id.public_btn_tv).performClick();
        assertEquals(form.getString(R.string.report_hint), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.activity_user_report_content_et)).setText("发广告");
        Screens.tap(form.findViewById(R.id.public_btn_tv));
        await(form::isFinishing);
        assertEquals(form.getString(R.string.report_suc), ShadowToast.getTextOfLatestToast());
        // The saved row holds reporter 1, user 2, the second reason stored as the string 2, a null
        // user_type and the typed text, in this exact field order.
        assertEquals("{\"from\":\"1\",\"user_id\":\"2\",\"type\":\"2\",\"user_type\":null,\"content\":\"发广告\"}",
                server.table("tips").get(0).toString());
    }

    @Test
    public void theShopSignUpSuccessShowsAndCloses() {
        ShopInSucActivity activity = Screens.open(ShopInSucActivity.class, null);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
