/*
 * Opens another app when it is installed, or otherwise opens its store page. It then records which
 * of the two happened in two analytics trackers: as a Settings "Promo" event labelled through
 * GALabel in the ga tracker, and as a "Settings_User_Actions" attribute in the loca tracker.
 */
package com.gardenor.easyvoyage.util;

import android.content.Context;

import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;
import com.gardenor.easyvoyage.analytics.ga.GALabel;
import com.gardenor.util.application.AppsUtil;

public class AppUtil {

    private AppUtil() {
    }

    public static void launchApp(Context context, String appPackageName, String appName) {
        if (AppsUtil.isAppInstalled(context, appPackageName)) {
            AppsUtil.launchApp(context, appPackageName);
            // The same Open_ pattern feeds both trackers so that their reports line up; the store
            // branch below uses ToStore_ in the same way.
            tagPromoEvent("Open_%1$s", appName);
            tagPromoEventLoca("Open_%1$s", appName);
        } else {
            AppsUtil.launchPlayStore(context, appPackageName);
            tagPromoEvent("ToStore_%1$s", appName);
            tagPromoEventLoca("ToStore_%1$s", appName);
        }
    }

    private static void tagPromoEvent(String promoType, String appName) {
        String label = GALabel.getFormatted(promoType, appName);
        TagManager.ga().event(Category.SETTINGS, "Promo").label(label).tag();
    }

    private static void tagPromoEventLoca(String promoType, String appName) {
        String attribute = GALabel.getFormatted(promoType, appName);
        // The formatted outcome is the attribute name, and its value is always "Yes".
        TagManager.loca().event("Settings_User_Actions").attribute(attribute, "Yes").tag();
    }
}
