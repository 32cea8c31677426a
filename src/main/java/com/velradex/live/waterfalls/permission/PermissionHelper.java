package com.velradex.live.waterfalls.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Asks for the storage permissions through the activity, whose onRequestPermissionsResult hands
 * the answer to handlePermissionsResult.
 */
public class PermissionHelper {

    private static final int REQUEST_CODE = 101;
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public interface OnGrantedListener {
        void onPermissionGranted();
    }

    public interface PermissionResultListener {
        void onGranted();

        void onDenied();
    }

    /**
     * Runs the listener at once when every permission is granted; otherwise only asks.
     */
    public static void checkPermissions(Activity activity, OnGrantedListener listener) {
        for (String permission : PERMISSIONS) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(PERMISSIONS, REQUEST_CODE);
                return;
            }
        }
        listener.onPermissionGranted();
    }

    /**
     * onGranted only when this helper's request came back granted in full; anything else, an
     * empty answer included, is onDenied.
     */
    public static void handlePermissionsResult(Activity activity, int requestCode, String[] permissions,
                                               int[] grantResults, PermissionResultListener listener) {
        boolean granted = requestCode == REQUEST_CODE && grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.onGranted();
        } else {
            listener.onDenied();
        }
    }
}
