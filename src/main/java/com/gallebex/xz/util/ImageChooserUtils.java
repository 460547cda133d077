/*
 * Checks the camera and storage permissions and posts the outcome on RxBus under the request code.
 * When all are already held the answer is posted at once; otherwise the code is recorded and the
 * system is asked, and the activity must pass its onRequestPermissionsResult here for the answer
 * to be posted. Results for codes not requested here are ignored.
 */
package com.gallebex.xz.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.gallebex.xz.rxbus.RxBus;

import java.util.HashSet;
import java.util.Set;

/**
 * Asks for the camera and storage permissions. The answer is posted on the bus code given:
 * "1" when every permission is granted, "0" otherwise.
 */
public class ImageChooserUtils {

    private static final String[] PHOTO_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Request codes awaiting an answer; static and shared by all activities, holding each code
     * once, and a code is removed when its answer arrives.
     */
    private static final Set<Integer> PENDING = new HashSet<>();

    public static void checkPermission(Activity activity, int rxCode) {
        requestPermission(activity, rxCode, PHOTO_PERMISSIONS);
    }

    public static void requestPermission(Activity activity, int rxCode) {
        requestPermission(activity, rxCode, PHOTO_PERMISSIONS);
    }

    public static void requestPermission(Activity activity, int rxCode, String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            // Each permission is checked; one missing sends the whole set to the system.
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            RxBus.getDefault().post(rxCode, "1");
        } else {
            // Recorded before the request so the result callback can recognise the code.
            PENDING.add(rxCode);
            ActivityCompat.requestPermissions(activity, permissions, rxCode);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // remove returns false for codes not requested here, so other permission results pass
        // untouched.
        if (!PENDING.remove(requestCode)) {
            return;
        }
        // An empty result, which the system gives when the request is interrupted, counts as
        // denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        RxBus.getDefault().post(requestCode, granted ? "1" : "0");
    }
}
