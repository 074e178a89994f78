/*
 * Wraps the Android runtime permission calls for the permissions the app uses. The private has
 * tests a grant through ContextCompat. check returns true at once when the grant is held;
 * otherwise it fires a request and returns false, so the caller must wait for
 * onRequestPermissionsResult with the matching code before acting. handleDeniedPermission is for
 * use after a refusal: it either requests again or sends the user to the app's system settings.
 */
package com.application.zomato.bake.prototype.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.app.AlertDialog;

import com.restwla.z822e5e89.R;

/**
 * Runtime permissions. has* only tells whether a permission is held; check* also asks for it when
 * it is not, with the request code the screens' onRequestPermissionsResult switch on:
 * 2 accounts, 3 location, 4 camera / write storage, 5 read storage, 6 phone calls.
 */
public class PermissionChecks {

    public static final int REQUEST_ACCOUNT = 2;
    public static final int REQUEST_LOCATION = 3;
    /**
     * Camera and write storage share code 4, so a result with code 4 alone does not tell which of
     * the two was asked for.
     */
    public static final int REQUEST_CAMERA = 4;
    public static final int REQUEST_WRITE = 4;
    public static final int REQUEST_STORAGE = 5;
    public static final int REQUEST_CALL = 6;

    private static boolean has(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean check(Activity activity, String permission, int requestCode) {
        if (has(activity, permission)) {
            return true;
        }
        // Asks for this single permission; the user's answer comes later to the activity, not
        // through this return value.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    public static boolean hasLocationPermission(Context context) {
        return has(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean hasCallPermission(Context context) {
        return has(context, Manifest.permission.CALL_PHONE);
    }

    public static boolean hasStoragePermission(Context context) {
        return has(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static boolean checkLocationPermission(Activity activity) {
        return check(activity, Manifest.permission.ACCESS_FINE_LOCATION, REQUEST_LOCATION);
    }

    public static boolean checkCallPermission(Activity activity) {
        return check(activity, Manifest.permission.CALL_PHONE, REQUEST_CALL);
    }

    public static boolean checkAccountPermission(Activity activity) {
        return check(activity, Manifest.permission.GET_ACCOUNTS, REQUEST_ACCOUNT);
    }

    public static boolean checkCameraPermission(Activity activity) {
        return check(activity, Manifest.permission.CAMERA, REQUEST_CAMERA);
    }

    public static boolean checkWritePermission(Activity activity) {
        return check(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_WRITE);
    }

    public static boolean checkStoragePermission(Activity activity) {
        return check(activity, Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_STORAGE);
    }

    /**
     * After a refusal: explains why the permission is needed and offers to ask again, or, when the
     * user chose not to be asked again, to open the app's settings. onCancel (may be null) is told
     * when the user leaves it refused.
     */
    public static void handleDeniedPermission(final Activity activity, final String permission, final int requestCode,
                                              final DialogInterface.OnClickListener onCancel) {
        // False both when the user chose not to be asked again and, by the platform's rule, when
        // the permission was never asked for; in both cases the positive button opens settings.
        final boolean canAskAgain = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        // With a null onCancel, the cancel button only closes the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.bakerest_permission_needed)
                .setPositiveButton(canAskAgain ? R.string.bakerest_permission_retry : R.string.bakerest_permission_settings,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (canAskAgain) {
                                    // Requests again with the same code, so the activity's result
                                    // handler sees this retry just like the first request.
                                    ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                                } else {
                                    // A "package:" URI with the app's package name opens this
                                    // app's details page, where permissions can be granted by
                                    // hand.
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.fromParts("package", activity.getPackageName(), null));
                                    activity.startActivity(intent);
                                }
                            }
                        })
                .setNegativeButton(android.R.string.cancel, onCancel)
                .show();
    }
}
