/*
 * Checks and requests runtime permissions for an activity; the static checks need no instance. An
 * instance holds the activity and a callback. reqPermission answers true at once when every asked
 * permission is granted; otherwise it sends a system request under the fixed code 1001. That
 * answer reaches the callback only when the activity forwards its onRequestPermissionsResult to
 * this object.
 */
package com.jalreza.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Runtime permissions: checks, and requests whose outcome goes to the JMMPermissionResult once the
 * activity passes its onRequestPermissionsResult on.
 */
public class JMMPermissionUtil {
    private static final int REQUEST_CODE = 1001;
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private final Activity activity;
    private final JMMPermissionResult result;

    public interface JMMPermissionResult {
        void onPermissionResult(boolean result);
    }

    public JMMPermissionUtil(Activity activity, JMMPermissionResult result) {
        this.activity = activity;
        this.result = result;
    }

    public static boolean checkPermission(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            // The loop stops at the first permission not granted; an empty array counts as
            // granted.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkExternalStoragePermissionOnly(Activity activity) {
        return checkPermission(activity, STORAGE);
    }

    /**
     * True when either location permission is granted.
     */
    public static boolean checkFineOrCoarsePermission(Activity activity) {
        return activity.checkSelfPermission(LOCATION[0]) == PackageManager.PERMISSION_GRANTED
                || activity.checkSelfPermission(LOCATION[1]) == PackageManager.PERMISSION_GRANTED;
    }

    public void reqExternalStoragePermission() {
        reqPermission(activity, STORAGE);
    }

    public void reqExternalFineOrCoarsePermission() {
        // This goes through reqPermission, which answers at once only when both location
        // permissions are granted. With just one of them granted the system request is still made,
        // even though checkFineOrCoarsePermission would pass.
        reqPermission(activity, LOCATION);
    }

    /**
     * Answers at once when everything is granted already; otherwise asks the user.
     */
    public void reqPermission(Activity activity, String[] permissions) {
        if (checkPermission(activity, permissions)) {
            result.onPermissionResult(true);
        } else {
            activity.requestPermissions(permissions, REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results of requests the activity made under another code are left alone.
        if (requestCode != REQUEST_CODE) {
            return;
        }
        boolean granted = true;
        // One denied entry makes the whole answer false: read granted and write denied gives
        // false.
        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        result.onPermissionResult(granted);
    }
}
