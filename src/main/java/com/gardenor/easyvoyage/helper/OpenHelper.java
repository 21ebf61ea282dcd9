/*
 * Announces app openings inside the process and classifies how an activity was launched.
 * triggerOpening sends a LocalBroadcastManager intent whose action is scoped by the package name
 * and carries an opening type, plus an optional Location. getOpeningTypeFrom inspects the
 * activity's referrer and returns one of the labels open_classic, open_from_browser_…,
 * open_from_notif_… or open_from_appindexing.
 */
package com.gardenor.easyvoyage.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.appindexing.AndroidAppUri;
import com.gardenor.util.application.ReferrerUtil;

public class OpenHelper {

    public static final String EXTRA_OPEN_TYPE = "extra_open_type";
    public static final String EXTRA_OPEN_LOCATION = "extra_open_location";

    public static final String BACKGROUND = "open_from_background";
    private static final String ACTION_OPEN_APP = "OPEN_APP";

    public static String getActionOpenApp(Context context) {
        // Example: package name a.b gives the action a.b.OPEN_APP, so the receiver and the sender
        // must both use this method for the actions to match.
        return context.getPackageName() + "." + ACTION_OPEN_APP;
    }

    public static void triggerOpening(Context context, String openType, Location location) {
        Intent intent = new Intent(getActionOpenApp(context));
        intent.putExtra(EXTRA_OPEN_TYPE, openType);

        if (location != null) {
            intent.putExtra(EXTRA_OPEN_LOCATION, location);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Same as the three-argument form with a null location: no location extra is added.
     */
    public static void triggerOpening(Context context, String openType) {
        Intent intent = new Intent(getActionOpenApp(context));
        intent.putExtra(EXTRA_OPEN_TYPE, openType);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static String getOpeningTypeFrom(Activity activity) {
        // Kept when there is no referrer, when the scheme is unknown, or when an android-app
        // referrer is neither a notification nor a deep link.
        String openingFrom = "open_classic";
        Uri referrer = ReferrerUtil.getReferrer(activity);
        if (referrer != null) {
            String scheme = referrer.getScheme();
            if (OpenHelper.isOpenedFromBrowser(scheme)) {
                // Browser schemes are checked before any app check, and the whole referrer string
                // is appended to the label.
                openingFrom = "open_from_browser_" + referrer.toString();
            } else if ("android-app".equals(scheme)) {
                AndroidAppUri appUri = AndroidAppUri.newAndroidAppUri(referrer);
                String referrerPackage = appUri.getPackageName();
                if (OpenHelper.isOpenedFromNotif(activity, referrerPackage)) {
                    // Appends the launching intent's data URI; if that is null, string
                    // concatenation writes the text null.
                    openingFrom = "open_from_notif_" + activity.getIntent().getData();
                } else if (OpenHelper.isOpenedFromAppIndexing(referrer)) {
                    openingFrom = "open_from_appindexing";
                }
            }
        }
        return openingFrom;
    }

    private static boolean isOpenedFromBrowser(String scheme) {
        return "http".equals(scheme) || "https".equals(scheme);
    }

    private static boolean isOpenedFromNotif(Activity activity, String referrerPackage) {
        String packageName = activity.getApplicationContext().getPackageName();

        // A referral from this same package only counts as a notification when the launching
        // intent carries extras.
        return packageName.equals(referrerPackage) && activity.getIntent().getExtras() != null;
    }

    private static boolean isOpenedFromAppIndexing(Uri referrer) {
        return AndroidAppUri.newAndroidAppUri(referrer).getDeepLinkUri() != null;
    }
}
