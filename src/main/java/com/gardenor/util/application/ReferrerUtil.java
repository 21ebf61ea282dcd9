package com.gardenor.util.application;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * Tells which app or web page started an activity.
 */
public class ReferrerUtil {

    private ReferrerUtil() {
    }

    /**
     * The referrer given in the intent extras (EXTRA_REFERRER, then EXTRA_REFERRER_NAME), else
     * the one the system reports (API 22+). Null when none is known.
     */
    public static Uri getReferrer(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent != null) {
            Uri referrerUri = intent.getParcelableExtra(Intent.EXTRA_REFERRER);
            if (referrerUri != null) {
                return referrerUri;
            }
            String referrerName = intent.getStringExtra(Intent.EXTRA_REFERRER_NAME);
            if (referrerName != null) {
                return Uri.parse(referrerName);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return activity.getReferrer();
        }
        return null;
    }
}
