/*
 * Drives the settings screen, opened from the home toolbar, under Robolectric and checks where
 * each row leads. The first test works through the notification, contact, share, legal, terms and
 * engagements rows on one settings instance. It checks the GA tag for the notification switch and
 * that the switch state is still there in a freshly built notification screen. The second test
 * registers one partner app as installed and checks that its row launches it while another row
 * opens the store. Tags are read from the stub TagManager's static last-tags list.
 */
package com.gardenor.easyvoyage;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.support.v7.widget.SwitchCompat;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.gardenor.analytics.TagManager;
import com.gardenor.easyvoyage.activity.HomeActivity;
import com.gardenor.easyvoyage.activity.NotificationActivity;
import com.gardenor.easyvoyage.activity.SettingsActivity;
import com.gardenor.easyvoyage.activity.WebViewActivity;
import com.gardenor.easyvoyage.model.AppsEnum;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings reached from the home toolbar.
 */
public class SettingsTest extends AppTest {

    @Test
    public void settingsRowsOpenNotificationsMailShareLegalPagesAndTheInAppPage() throws Exception {
        SettingsActivity settings = openSettings();
        screenshot(settings, "settings");

        click(settings.findViewById(R.id.fragment_settings_notification));
        NotificationActivity notification = next(settings, NotificationActivity.class);
        screenshot(notification, "settings_notifications");
        switchOf(notification, R.id.fragment_notification_switch_tips).performClick();
        // With the main tracker and no dimensions, the stub builds exactly "ga" + " " + "event
        // Settings/Notifications label=…". Because contains compares whole list entries, an added
        // nonInteraction flag or custom dimension would make this fail.
        assertTrue(TagManager.getLastTags().contains("ga event Settings/Notifications label=Clic_desactivate_notifications"));
        // the screen opened again shows what was stored: tips off, alerts still on
        NotificationActivity again = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        assertFalse(switchOf(again, R.id.fragment_notification_switch_tips).isChecked());
        assertTrue(switchOf(again, R.id.fragment_notification_switch_alert).isChecked());

        Intent mail = clickAndGetIntent(settings, R.id.fragment_settings_contact);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // getSchemeSpecificPart drops the "mailto:" scheme, so only the bare address is compared.
        assertEquals(settings.getString(R.string.settings_menu_contact_address), mail.getData().getSchemeSpecificPart());

        Intent share = clickAndGetIntent(settings, R.id.fragment_settings_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, and the shared text is checked
        // on that inner intent.
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(settings.getString(R.string.settings_menu_share_text), shared.getStringExtra(Intent.EXTRA_TEXT));

        Intent legal = clickAndGetIntent(settings, R.id.fragment_settings_legal);
        assertEquals(Intent.ACTION_VIEW, legal.getAction());
        assertEquals(settings.getString(R.string.settings_menu_legal_url), legal.getDataString());
        Intent cgu = clickAndGetIntent(settings, R.id.fragment_settings_cgu);
        assertEquals(settings.getString(R.string.settings_menu_cgu_url), cgu.getDataString());

        click(settings.findViewById(R.id.fragment_settings_nos_engagements));
        WebViewActivity page = next(settings, WebViewActivity.class);
        // Assumes the first fragment's root view is itself the WebView; another root layout would
        // fail this cast.
        WebView webView = (WebView) page.getSupportFragmentManager().getFragments().get(0).getView();
        // Robolectric records the last loadUrl call on the shadow; nothing is fetched.
        assertEquals(settings.getString(R.string.url_engagement), shadowOf(webView).getLastLoadedUrl());
    }

    /**
     * A partner app row launches the app when it is installed, else opens its store page.
     */
    @Test
    public void partnerAppRowLaunchesTheInstalledAppElseItsStorePage() throws Exception {
        AppsEnum installed = AppsEnum.ALLO_CINE;
        // Registered before the settings screen is opened.
        installWithLauncher(installed.getPackageName());
        SettingsActivity settings = openSettings();
        ViewGroup apps = settings.findViewById(R.id.fragment_settings_apps);
        // One row per AppsEnum value. The clicks below index rows by ordinal, so they rely on the
        // rows following enum declaration order.
        assertEquals(AppsEnum.values().length, apps.getChildCount());

        apps.getChildAt(installed.ordinal()).performClick();
        Intent launch = shadowOf(settings).getNextStartedActivity();
        assertEquals(installed.getPackageName(), launch.getComponent().getPackageName());
        assertTrue(TagManager.getLastTags().contains("ga event Settings/Promo label=Open_AlloCiné"));

        // Only ALLO_CINE was registered with the shadow package manager, so G_750 takes the
        // not-installed path.
        apps.getChildAt(AppsEnum.G_750.ordinal()).performClick();
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + AppsEnum.G_750.getPackageName(), store.getDataString());
        assertTrue(TagManager.getLastTags().contains("ga event Settings/Promo label=ToStore_750g"));
    }

    private static SettingsActivity openSettings() throws Exception {
        // setup runs create, start and resume, and visible attaches the window so the toolbar
        // click lands on a laid-out view.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        click(home.findViewById(R.id.toolbar_home_settings));
        return next(home, SettingsActivity.class);
    }

    private static SwitchCompat switchOf(Activity activity, int itemId) {
        // Each switch row reuses the inner id view_switch_item_switch, so the row is found first.
        // Searching the activity directly would return the first match.
        return activity.findViewById(itemId).findViewById(R.id.view_switch_item_switch);
    }

    private static Intent clickAndGetIntent(Activity activity, int viewId) {
        click(activity.findViewById(viewId));
        // getNextStartedActivity removes the intent from the shadow's queue, so each call sees
        // only what its own click started. It returns null if nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void installWithLauncher(String packageName) {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // A package alone has no launchable activity.
        packageManager.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addActivityIfNotPresent(main);
        // MAIN with LAUNCHER is what a launch-intent lookup resolves. The test checks only the
        // package of the launched component, so the ".Main" name is arbitrary.
        packageManager.addIntentFilterForActivity(main, launcher);
    }
}
