// Stand-in for the Localytics SDK's com.localytics.android.Localytics: nothing is sent; each call is only logged while logging is enabled.
package com.localytics.android;

import android.app.Application;
import android.util.Log;

import java.util.Arrays;

public final class Localytics {

    private static final String TAG = "Localytics";

    /**
     * Only APPLICATION exists in this stub; the Localytics SDK's ProfileScope also has
     * ORGANIZATION.
     */
    public enum ProfileScope {
        APPLICATION
    }

    private static boolean sLoggingEnabled;

    private Localytics() {
    }

    public static void autoIntegrate(Application application, String appKey) {
        log("autoIntegrate " + appKey);
    }

    public static void setNotificationsDisabled(boolean disabled) {
        log("notificationsDisabled " + disabled);
    }

    public static void setLoggingEnabled(boolean enabled) {
        sLoggingEnabled = enabled;
    }

    public static void setProfileAttribute(String attribute, long value) {
        log("profile " + attribute + "=" + value);
    }

    public static void setProfileAttribute(String attribute, String value, ProfileScope scope) {
        log("profile " + scope + " " + attribute + "=" + value);
    }

    public static void setProfileAttribute(String attribute, String[] values) {
        setProfileAttribute(attribute, values, ProfileScope.APPLICATION);
    }

    public static void setProfileAttribute(String attribute, String[] values, ProfileScope scope) {
        log("profile " + scope + " " + attribute + "=" + Arrays.toString(values));
    }

    private static void log(String message) {
        if (sLoggingEnabled) {
            Log.d(TAG, message);
        }
    }
}
