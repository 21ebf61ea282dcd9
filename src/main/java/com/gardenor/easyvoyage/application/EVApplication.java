/*
 * Sets up crash reporting, the network APIs, analytics trackers, ads and install attribution at
 * application start. It then registers app-state and open-app listeners and refreshes the stored
 * alerts. App opens reach analytics through a local broadcast: mOpenAppReceiver handles the action
 * named by OpenHelper.getActionOpenApp, reads the open type and location extras, and tags a Google
 * Analytics event, a Localytics "App_Launch" event and the notification profile flag. The state
 * listener calls OpenHelper.triggerOpening when the app returns from background, except when the
 * foreground activity is the splash screen. getEasyRateHelper supplies the rating-prompt
 * behaviour, mapping each prompt action to event labels and Localytics profile values.
 */
package com.gardenor.easyvoyage.application;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.support.multidex.MultiDex;
import android.support.v4.content.LocalBroadcastManager;

import com.appsflyer.AppsFlyerLib;
import com.crashlytics.android.Crashlytics;
import com.localytics.android.Localytics;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;
import com.gardenor.analytics.ga.event.GAEventTag;
import com.gardenor.core.ads.smart.managers.EasySmartQueriesManager;
import com.gardenor.core.application.EasyApplication;
import com.gardenor.core.application.managers.EasyApplicationStateManager;
import com.gardenor.core.rate.manager.EasyRateHelper;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.activity.HomeActivity;
import com.gardenor.easyvoyage.activity.SplashActivity;
import com.gardenor.easyvoyage.ads.model.SmartIds;
import com.gardenor.easyvoyage.alerts.DeleteExpiredAlertsIntentService;
import com.gardenor.easyvoyage.analytics.ga.GACustomDimBuilder;
import com.gardenor.easyvoyage.analytics.ga.HelperGA;
import com.gardenor.easyvoyage.analytics.loca.AttributeLoca;
import com.gardenor.easyvoyage.analytics.loca.helper.AlertLocaHelper;
import com.gardenor.easyvoyage.data.AlertPref;
import com.gardenor.easyvoyage.data.NotificationPref;
import com.gardenor.easyvoyage.helper.OpenHelper;
import com.gardenor.easyvoyage.model.Alert;
import com.gardenor.evcore.api.completion.CompletionApi;
import com.gardenor.evcore.api.era.EraApi;
import com.gardenor.util.application.AppsUtil;

import io.fabric.sdk.android.Fabric;

import java.util.List;

public class EVApplication extends EasyApplication {

    /**
     * change state manager
     */

    final EasyApplicationStateManager.EasyApplicationStateListener mOnChangeStateActivity
            = new EasyApplicationStateManager.EasyApplicationStateListener() {

        // backgroundDuration is ignored, so every return to a non-splash activity is reported with
        // the source "open_from_background", however short the absence.
        @Override
        public void onBecameForeground(Activity activity, long backgroundDuration) {
            // coming back from background
            if (!(activity instanceof SplashActivity)) {
                // open from background
                OpenHelper.triggerOpening(activity, "open_from_background");
            }
        }

        @Override
        public void onBecameBackground() {
            // nothing
        }
    };

    /**
     * Open app broadcast receiver
     */

    private final BroadcastReceiver mOpenAppReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Both extras are read as sent. A missing extra yields null, and that null is passed
            // on unchanged to the tags and custom dimensions.
            String openType = intent.getStringExtra("extra_open_type");
            Location location = intent.getParcelableExtra("extra_open_location");
            // Google Analytics
            TagManager.ga()
                    .event(Category.UX, "Open")
                    .label("Open")
                    .customDimens(GACustomDimBuilder.makeAppLaunch(getApplicationContext(), openType))
                    .customDimens(HelperGA.getSessionCustomDims(getApplicationContext(), location))
                    .tag();
            // Localytics
            TagManager.loca()
                    .event("App_Launch")
                    .attribute("Source", openType)
                    .tag();
            // The tip-notification preference is written as 1 or 0 on every open, so the profile
            // follows later changes to the setting.
            Localytics.setProfileAttribute("general_notifications", NotificationPref.isTipNotificationEnabled(context) ? 1L : 0L);
        }
    };

    @Override
    public void onCreate() {
        // The base class runs first. initFabric then runs before the other services so crash
        // reporting is already active while they start.
        super.onCreate();
        // let's init APIs
        initFabric();
        initRetrofitApi();
        initGaAndKrux();
        initLocalytics();
        initSmartAds();
        initAppsFlyer();
        // add app lifecycle
        addStateApplicationListener();
        // update local alert (Alert life cycle)
        updateAlertsStillAvailable();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate runs, lets classes in secondary dex files load
        // during application startup.
        MultiDex.install(this);
    }

    @Override
    protected EasyRateHelper getEasyRateHelper() {
        // The rating helper sends users back to HomeActivity and reads the support mail address
        // and subject from string resources.
        return new EasyRateHelper() {

            @Override
            public Class<? extends Activity> getStartingActivity(Context context) {
                return HomeActivity.class;
            }

            @Override
            protected String getSupportMailAddress() {
                return getString(R.string.settings_menu_contact_address);
            }

            @Override
            protected String getSupportMailSubject() {
                return getString(R.string.app_mail_support_subject);
            }

            @Override
            public void tag(Context context, int action) {
                GAEventTag.GAEventTagBuilder eventTagBuilder = TagManager.ga().event(Category.CRM, "Rate_App");
                // An action outside 0 to 3 keeps this empty label, and the empty label is still
                // sent to both trackers.
                String label = "";
                switch (action) {
                    case 0:
                        label = "Evaluate";
                        // Only "Evaluate" and "No" change the Localytics "Rating" profile
                        // attribute; "Never" and "Later" only tag events.
                        setLocaProfileRatingYes();
                        break;
                    case 1:
                        label = "No";
                        setLocaProfileRating("No");
                        break;
                    case 2:
                        label = "Never";
                        break;
                    case 3:
                        label = "Later";
                        break;
                }
                eventTagBuilder.label(label).tag();
                TagManager.loca()
                        .event("Rating_Popup")
                        .attribute("Click", label)
                        .tag();
            }

        };
    }

    /**
     * Init
     */

    private void initFabric() {
        Fabric.with(this, new Crashlytics());
    }

    private void initRetrofitApi() {
        EraApi.init(this);
        CompletionApi.init(this);
    }

    private void initGaAndKrux() {
        // Analytics
        TagManager.init(this, false);
        TagManager.get().addGATrackerId("YOUR_GA_TRACKER_ID");
        TagManager.get().addKruxId(getString(R.string.krux_key));
    }

    private void initLocalytics() {
        Localytics.autoIntegrate(this, "YOUR_LOCALYTICS_APP_KEY");
        // Localytics notifications follow the tip-notification preference: they are disabled
        // whenever that preference is off.
        Localytics.setNotificationsDisabled(!NotificationPref.isTipNotificationEnabled(getBaseContext()));
        Localytics.setLoggingEnabled(false);
    }

    private void initSmartAds() {
        // smart
        EasySmartQueriesManager.get().init(getApplicationContext(), SmartIds.getSiteId(this));
    }

    private void initAppsFlyer() {
        AppsFlyerLib.getInstance().startTracking(this, getString(R.string.appsflyer_dev_key));
    }

    /**
     * Add any state listener
     */

    private void addStateApplicationListener() {
        EasyApplicationStateManager.get(this).addStateListener(mOnChangeStateActivity);
        // Registered with LocalBroadcastManager, so the receiver only hears in-process broadcasts
        // carrying the app's open action.
        IntentFilter openAppFilter = new IntentFilter(OpenHelper.getActionOpenApp(this));
        LocalBroadcastManager.getInstance(this).registerReceiver(mOpenAppReceiver, openAppFilter);

    }

    /**
     * Update stored alerts
     */

    private void updateAlertsStillAvailable() {
        // Starts the background cleanup service and also cleans the stored alerts synchronously,
        // so the count passed on below comes from the cleaned list.
        DeleteExpiredAlertsIntentService.start(this);
        List<Alert> alerts = AlertPref.cleanAndGetUpdatedAlerts(this);
        // update loca profile
        AttributeLoca.updateProfileAlertRemoving(getApplicationContext(), alerts.size());
        // tagAlertingCurrently runs only when alerts remain, and it rereads the alerts from
        // preferences instead of using this list.
        if (alerts.size() != 0) {
            AlertLocaHelper.tagAlertingCurrently(getApplicationContext());
        }
    }

    /**
     * Loca practices
     */

    private void setLocaProfileRatingYes() {
        String version = AppsUtil.getApplicationVersionName(this);
        // The pattern puts the version name after "Yes_", so the "Rating" profile records which
        // app version was rated.
        String value = AttributeLoca.getFormatted("Yes_%1$s", version);
        TagManager.loca().setProfileAttribute("Rating", value);
    }

    private void setLocaProfileRating(String value) {
        TagManager.loca().setProfileAttribute("Rating", value);
    }

}
