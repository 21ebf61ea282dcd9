package com.gardenor.core.ads.interstitial.managers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Process-wide record of when the last interstitial was shown, so adapters can keep a minimum gap
 * between interstitials. The time is stored, so the gap also holds across launches.
 */
public class EasyInterstitialManager {

    private static final String INTER_PREFS = "easy_interstitial_prefs";
    private static final String LAST_INTER_TIMESTAMP = "lastInterTimestamp";

    private static EasyInterstitialManager sInstance;

    private Context mContext;

    public static synchronized EasyInterstitialManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EasyInterstitialManager(context);
        }
        return sInstance;
    }

    private EasyInterstitialManager(Context context) {
        // Application context, so the singleton does not hold on to an activity.
        mContext = context.getApplicationContext();
    }

    private SharedPreferences getPrefs() {
        return mContext.getSharedPreferences(INTER_PREFS, Context.MODE_PRIVATE);
    }

    public void onInterstitialLoaded() {
        getPrefs().edit().putLong(LAST_INTER_TIMESTAMP, System.currentTimeMillis()).apply();
    }

    /**
     * Wall-clock time in milliseconds; 0 when no interstitial was ever shown.
     */
    public long getLastInterTimestamp() {
        return getPrefs().getLong(LAST_INTER_TIMESTAMP, 0);
    }
}
