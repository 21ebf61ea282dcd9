/*
 * Static helpers over one private SharedPreferences file that keeps the advertising id under a
 * single key. Callers can check for the id, read it or store it.
 */
package com.gardenor.core.ads.smart.models;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the advertising id, so later launches skip the Play Services lookup.
 */
public final class EasySmartSharedPreferences {

    private static final String SMART_PREFS = "easy_smart_prefs";
    private static final String ADVERTISING_ID_INFO = "advertisingIdInfo";

    private EasySmartSharedPreferences() {
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(SMART_PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isAdvertisingIdInfoStored(Context context) {
        return getPrefs(context).contains(ADVERTISING_ID_INFO);
    }

    /**
     * Returns null when nothing has been stored.
     */
    public static String getAdvertisingIdInfo(Context context) {
        return getPrefs(context).getString(ADVERTISING_ID_INFO, null);
    }

    public static void storeAdvertisingIdInfo(Context context, String advertisingIdInfo) {
        // apply writes to disk in the background, but the in-memory prefs change at once, so a
        // later read in the same process sees the new value.
        getPrefs(context).edit().putString(ADVERTISING_ID_INFO, advertisingIdInfo).apply();
    }
}
