package com.gardenor.easyvoyage.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;

import com.gardenor.core.ads.interstitial.adapters.EasyInterstitialBaseAdapter;
import com.gardenor.core.ads.smart.adapters.EasySmartInterstitialAdapter;
import com.gardenor.core.ads.smart.models.EasySmartArgs;
import com.gardenor.core.splash.activities.EasySplashActivity;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.ads.model.SmartIds;
import com.gardenor.easyvoyage.data.OpenAppPref;
import com.gardenor.easyvoyage.helper.OpenHelper;
import com.gardenor.easyvoyage.notifications.NotificationDeepLinkParser;
import com.gardenor.easyvoyage.util.BundleManager;

/**
 * Launcher. It shows the splash interstitial, then opens HomeActivity, or the activity stack
 * built from the deep link of a notification. Parsing that link is the one splash step.
 */
public class SplashActivity extends EasySplashActivity implements NotificationDeepLinkParser.OnDeepLinkParsedObserver {

    /**
     * Set by the deep link parser; null when the app is opened without a deep link.
     */
    private TaskStackBuilder mDeepLinkStack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // A recreated splash is the same opening.
        if (savedInstanceState == null) {
            OpenHelper.triggerOpening(this, OpenHelper.getOpeningTypeFrom(this));
        }

        // Started after super.onCreate, so the delegate already counts the step this parse ends.
        String deeplink = getDeeplink();
        if (!TextUtils.isEmpty(deeplink)) {
            new NotificationDeepLinkParser(this, this).getIntent(deeplink);
        }
    }

    @Override
    public int getNbSplashSteps() {
        return TextUtils.isEmpty(getDeeplink()) ? 0 : 1;
    }

    /**
     * Read once, by the splash delegate. No interstitial on the very first opening of the app.
     */
    @Nullable
    @Override
    public EasyInterstitialBaseAdapter getInterstitialAdapter() {
        if (OpenAppPref.isFirstOpened(this)) {
            return null;
        }
        EasySmartArgs args = EasySmartArgs.Builder.with(SmartIds.getSplashPageId(this), SmartIds.getInterFormatId(this)).build();
        return new EasySmartInterstitialAdapter(this, args);
    }

    @Override
    protected void launchMainActivity(boolean fatalError) {
        if (mDeepLinkStack != null) {
            mDeepLinkStack.startActivities();
        } else {
            HomeActivity.openMe(this);
        }
    }

    @Override
    public void onStackReady(TaskStackBuilder stackBuilder) {
        mDeepLinkStack = stackBuilder;
        getEasyDelegate().onStepSuccess();
    }

    @Override
    public void onInterstitialLoaded() {
    }

    @Override
    public void onInterstitialFailed(Exception exception) {
    }

    @Override
    public void onNoInterstitialToLoad() {
    }

    @Override
    public void onInterstitialDismissed(int errorCode) {
    }

    @Override
    public void onInterstitialClicked() {
    }

    private String getDeeplink() {
        return new BundleManager().from(this).extractDeeplink();
    }
}
