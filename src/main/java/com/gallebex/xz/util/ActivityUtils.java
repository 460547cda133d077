/*
 * Static helpers for starting an activity by class and optionally finishing the current one,
 * reading colours and formatted strings through the application context, setting a TextView's left
 * drawable and opening this app's system settings page. Several methods are other names for the
 * same call.
 */
package com.gallebex.xz.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gallebex.xz.app.AMTApplication;

/**
 * Starting screens and reading resources with the app context.
 */
public class ActivityUtils {

    public static void startActivity(Activity activity, Class<?> cls, boolean finishCurrent) {
        activity.startActivity(new Intent(activity, cls));
        // Finished after startActivity, so the new screen has already been requested when this one
        // closes.
        if (finishCurrent) {
            activity.finish();
        }
    }

    public static void openActivity(Activity activity, Class<?> cls, boolean finishCurrent) {
        startActivity(activity, cls, finishCurrent);
    }

    public static void start(Activity activity, Class<?> cls, boolean finishCurrent) {
        startActivity(activity, cls, finishCurrent);
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(AMTApplication.getContext(), colorRes);
    }

    public static String getString(int resId, Object... args) {
        // args fill the resource's format specifiers, as in String.format.
        return AMTApplication.getContext().getString(resId, args);
    }

    public static String formatString(int resId, Object... args) {
        return getString(resId, args);
    }

    /**
     * Sets the compound-drawable padding in dp and, when drawableRes is not 0, the left drawable.
     */
    public static void setDrawableLeft(TextView textView, int paddingDp, int drawableRes) {
        textView.setCompoundDrawablePadding(DensityUtils.dp2px(paddingDp));
        // With 0 the existing drawables stay as they were; only the padding changes.
        if (drawableRes != 0) {
            // Sets all four drawables at once, so any top, right or bottom drawable is cleared.
            textView.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        }
    }

    public static void applyTextStyle(TextView textView, int paddingDp, int drawableRes) {
        setDrawableLeft(textView, paddingDp, drawableRes);
    }

    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI selects this app's details page.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
