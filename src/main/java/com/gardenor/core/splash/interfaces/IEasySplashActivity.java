package com.gardenor.core.splash.interfaces;

import com.gardenor.core.ads.interstitial.interfaces.IEasyInterstitialActivity;

/**
 * A splash screen that waits for its steps and its interstitial before going on.
 */
public interface IEasySplashActivity extends IEasyInterstitialActivity {
    /**
     * Number of steps the splash waits for; read once, when the delegate is built.
     */
    int getNbSplashSteps();

    /**
     * Called once the steps, the interstitial and the minimum duration are all done.
     *
     * @param interrupted true when the user left through the interstitial
     * @param fatalError  true when a step reported a fatal error
     */
    void goToNext(boolean interrupted, boolean fatalError);
}
