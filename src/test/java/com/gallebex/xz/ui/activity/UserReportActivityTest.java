package com.gallebex.xz.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.gallebex.xz.AppTest;
import com.gallebex.xz.R;
import com.gallebex.xz.Screens;

import org.junit.Test;

public class UserReportActivityTest extends AppTest {

    @Test
    public void aReasonOpensTheReportFormWithIt() {
        UserReportActivity activity = Screens.open(UserReportActivity.class, new Intent().putExtra("user_id", "2"));
        int[] rows = {R.id.activity_user_report_title1, R.id.activity_user_report_title2,
                R.id.activity_user_report_title3, R.id.activity_user_report_title4};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            Intent form = Screens.next(activity);
            assertEquals(UserReportContentActivity.class.getName(), form.getComponent().getClassName());
            assertEquals("2", form.getStringExtra("user_id"));
            assertEquals(i + 1, form.getIntExtra("type", 0));
        }
    }

    @Test
    public void theShopSignUpSuccessShowsAndCloses() {
        ShopInSucActivity activity = Screens.open(ShopInSucActivity.class, null);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
