package com.gallebex.xz.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.gallebex.xz.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserReportActivityTest {

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    @Test
    public void aReasonOpensTheReportFormWithIt() {
        UserReportActivity activity = Ui.open(UserReportActivity.class, new Intent().putExtra("user_id", "2"));
        int[] rows = {R.id.activity_user_report_title1, R.id.activity_user_report_title2,
                R.id.activity_user_report_title3, R.id.activity_user_report_title4};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            Intent form = Ui.next(activity);
            assertEquals(UserReportContentActivity.class.getName(), form.getComponent().getClassName());
            assertEquals("2", form.getStringExtra("user_id"));
            assertEquals(i + 1, form.getIntExtra("type", 0));
        }
    }

    @Test
    public void theShopSignUpSuccessShowsAndCloses() {
        ShopInSucActivity activity = Ui.open(ShopInSucActivity.class, null);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
