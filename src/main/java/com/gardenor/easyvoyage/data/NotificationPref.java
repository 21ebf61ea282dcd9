/*
 * Holds two on/off switches, one for tips and one for alert notifications, as booleans in the
 * notification_pref preferences file. The public setters and getters share the private set and get
 * helpers, so both switches live in the same file.
 */
package com.gardenor.easyvoyage.data;

import android.content.Context;

import com.gardenor.easyvoyage.util.PreferenceUtil;

public class NotificationPref {

    private static final String FILE_SEARCH_NAME = "notification_pref";
    private static final String KEY_TIPS = "key_tips";
    private static final String KEY_ALERTS = "key_alerts";

    private NotificationPref() {}

    public static void setTips(Context context, boolean activate) {
        set(context, KEY_TIPS, activate);
    }

    public static void setAlerts(Context context, boolean activate) {
        set(context, KEY_ALERTS, activate);
    }

    public static boolean isTipNotificationEnabled(Context context) {
        return get(context, KEY_TIPS);
    }

    public static boolean isAlertNotificationEnabled(Context context) {
        return get(context, KEY_ALERTS);
    }

    private static void set(Context context, String key, boolean activate) {
        PreferenceUtil.editor(context, FILE_SEARCH_NAME).putBoolean(key, activate).apply();
    }

    /**
     * Defaults to true, so both notification kinds count as enabled until turned off.
     */
    private static boolean get(Context context, String key) {
        return PreferenceUtil.with(context, FILE_SEARCH_NAME).getBoolean(key, true);
    }
}
