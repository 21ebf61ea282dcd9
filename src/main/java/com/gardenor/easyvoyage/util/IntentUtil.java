package com.gardenor.easyvoyage.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.SparseArray;

import com.gardenor.analytics.TagManager;
import com.gardenor.util.contact.ContactUtil;

/**
 * Opens other apps (browser, mail, share, system settings) through framework intents.
 */
public class IntentUtil {

    private IntentUtil() {
    }

    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * Tags the partner offer page (GA screen with the click's custom dimensions, Loca screen),
     * then opens the offer in the browser.
     */
    public static void openBrowserOffer(Context context, String url, SparseArray<String> gaDims) {
        TagManager.ga().screen("Partner_Offer")
                .customDimens(gaDims)
                .tag();
        TagManager.loca().tagScreen("Results_Webview");
        openBrowser(context, url);
    }

    public static void openEmail(Context context, String address, String subject) {
        ContactUtil.sendSupportMail(context, address, subject);
    }

    public static void openShare(Context context, String text, String subject) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, subject));
    }

    /**
     * Opens the system page of this app, where the user can grant permissions or notifications.
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }
}
