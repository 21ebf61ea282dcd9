/*
 * Delegate that tries to load an interstitial each time the application comes back to the
 * foreground. It skips the load and reports no interstitial instead when a one-shot static flag is
 * set, when an interstitial is already in progress, when there is no adapter, or when the last
 * interstitial was within the adapter's ignore timeout.
 */
package com.gardenor.core.ads.interstitial.delegates;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.gardenor.core.ads.interstitial.interfaces.IEasyInterstitialActivity;
import com.gardenor.core.ads.interstitial.managers.EasyInterstitialManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class EasyBackgroundInterstitialDelegate extends EasyInterstitialDelegate {
    /**
     * Static and shared by every instance, so setting it skips the next foreground load in
     * whichever delegate sees it first.
     */
    private static AtomicBoolean sIgnoreNext = new AtomicBoolean(false);

    public static void ignoreNextInterstitial() {
        sIgnoreNext.set(true);
    }

    public EasyBackgroundInterstitialDelegate(@NonNull IEasyInterstitialActivity activity) {
        super(activity);
    }

    @Override
    public void onBecameForeground(Activity fromActivity, long elapsedTimeMillis) {
        long elapsedTimeSinceLastInter = System.currentTimeMillis() - EasyInterstitialManager.getInstance(fromActivity).getLastInterTimestamp();

        // getAndSet runs first and clears the flag whether or not the later checks pass, so one
        // ignoreNextInterstitial call skips exactly one return. Example: timeout 30000, last
        // interstitial 10000 ms ago, so the load is skipped.
        if (!sIgnoreNext.getAndSet(false) && !mInterInProgress && mInterstitialAdapter != null && elapsedTimeSinceLastInter > mInterstitialAdapter.getIgnoreTimeout()) {
            mInterstitialAdapter.loadInterstitial(fromActivity, this);
        } else {
            onNoInterstitialToLoad();
        }
    }

    @Override
    public void onInterstitialClicked() {
        // A click may send the user to another app; flagging first keeps the following return to
        // foreground from loading another interstitial.
        ignoreNextInterstitial();
        super.onInterstitialClicked();
    }
}
