/*
 * Checks and requests location permission on behalf of a Fragment. checkLocation is the entry
 * point: it reports the current state and, when access is missing, starts a request whose answer
 * reaches the fragment's permission callback with the given request code. When the system says a
 * rationale is due, an explanatory dialog comes first and the request waits for its OK button.
 */
package com.gardenor.easyvoyage.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.gardenor.easyvoyage.R;

public class PermissionUtil {

    /**
     * A false return means a request has just been started; the final answer arrives later,
     * asynchronously, in the fragment's callback with requestCode.
     */
    public static boolean checkLocation(Fragment fragment, final int requestCode) {
        final boolean hasPermissions = hasLocation(fragment.getContext());
        if (!hasPermissions) {
            requestLocationPermissions(fragment, requestCode);
        }
        return hasPermissions;
    }

    /**
     * Both coarse and fine must be granted; if either is missing the result is false.
     */
    public static boolean hasLocation(Context context) {
        final boolean hasCoarse = hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        final boolean hasFine = hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        return hasCoarse && hasFine;
    }

    /**
     * The platform's rationale flag is false both after "never ask again" and before the first
     * request, so this returns true in either case.
     */
    public static boolean hasCheckedNeverAskAgainLocation(Activity activity) {
        return !shouldShowLocationRationale(activity);
    }

    private static boolean shouldShowLocationRationale(Activity activity) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Only fine location is put in the request array.
     */
    private static void requestLocationPermissions(Fragment fragment, final int requestCode) {
        final String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

        // The request is made only from the OK button, so dismissing the dialog another way makes
        // no request and the fragment receives no callback.
        if (ActivityCompat.shouldShowRequestPermissionRationale(fragment.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {

            new AlertDialog.Builder(fragment.getContext(), R.style.AlertDialog)
                    .setTitle(R.string.explain_request_permission_location_title)
                    .setMessage(R.string.explain_request_permission_location_message)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Requested through the fragment, as in the other branch, so the
                            // result reaches the fragment's callback.
                            fragment.requestPermissions(permissions, requestCode);
                        }
                    }).show();

        } else {
            fragment.requestPermissions(permissions, requestCode);
        }
    }

    /**
     * Anything other than PERMISSION_GRANTED, denied included, counts as not granted.
     */
    private static boolean hasPermission(final Context context, final String permission) {
        final int permissionState = ContextCompat.checkSelfPermission(context, permission);
        return (permissionState == PackageManager.PERMISSION_GRANTED);
    }
}
