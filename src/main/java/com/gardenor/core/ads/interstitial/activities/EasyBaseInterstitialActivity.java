/*
 * Base activity that forwards its lifecycle events to a lazily created background-interstitial
 * delegate, so an interstitial can be loaded when the app returns to the foreground. Each forward
 * is guarded by hasBackgroundInterstitial(), which a subclass can override to return false and
 * turn the feature off. The delegate registers for application state changes in onStart and
 * unregisters in onStop, so it only reacts while this activity is started. Interstitial clicks are
 * declined by default.
 */
package com.gardenor.core.ads.interstitial.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.gardenor.core.ads.interstitial.delegates.EasyBackgroundInterstitialDelegate;
import com.gardenor.core.ads.interstitial.interfaces.IEasyInterstitialActivity;
import com.gardenor.core.base.activities.EasyBaseActivity;

public abstract class EasyBaseInterstitialActivity extends EasyBaseActivity implements IEasyInterstitialActivity {
    private EasyBackgroundInterstitialDelegate mBackgroundInterstitialDelegate;

    public boolean hasBackgroundInterstitial() {
        return true;
    }

    /**
     * Created on first use; the delegate's constructor reads getInterstitialAdapter() from this
     * activity at that moment, so the adapter must be available by the first call, which onCreate
     * makes after super.onCreate. Synchronized so concurrent first calls share one instance.
     */
    @NonNull
    public synchronized EasyBackgroundInterstitialDelegate getBackgroundInterstitialDelegate() {
        if (mBackgroundInterstitialDelegate == null) {
            mBackgroundInterstitialDelegate = new EasyBackgroundInterstitialDelegate(this);
        }
        return mBackgroundInterstitialDelegate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (hasBackgroundInterstitial()) {
            // Restores the in-progress flag that onSaveInstanceState stored, so an interstitial
            // shown before recreation is still tracked.
            getBackgroundInterstitialDelegate().onCreate(this, savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (hasBackgroundInterstitial()) {
            getBackgroundInterstitialDelegate().onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (hasBackgroundInterstitial()) {
            getBackgroundInterstitialDelegate().onStart(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (hasBackgroundInterstitial()) {
            getBackgroundInterstitialDelegate().onStop(this);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        if (hasBackgroundInterstitial()) {
            getBackgroundInterstitialDelegate().onTrimMemory(level);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (hasBackgroundInterstitial()) {
            getBackgroundInterstitialDelegate().onDestroy();
        }
    }

    /**
     * Declines every URL by default, which matches the empty openInterstitialLink below; a
     * subclass overriding one should override both.
     */
    @Override
    public boolean handlesInterstitialClick(String url) {
        return false;
    }

    @Override
    public void openInterstitialLink(String url) {
    }
}
