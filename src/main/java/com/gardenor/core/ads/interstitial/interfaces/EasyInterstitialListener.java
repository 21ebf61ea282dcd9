/*
 * Callbacks an interstitial source uses to report load outcome, dismissal and clicks, marked
 * @MainThread; handlesInterstitialClick decides whether a URL is claimed before
 * openInterstitialLink is used.
 */
package com.gardenor.core.ads.interstitial.interfaces;

import android.support.annotation.MainThread;

@MainThread
public interface EasyInterstitialListener {
    void onInterstitialLoaded();

    void onInterstitialFailed(Exception exception);

    void onNoInterstitialToLoad();

    void onInterstitialDismissed(int errorCode);

    boolean handlesInterstitialClick(String url);

    void openInterstitialLink(String url);

    void onInterstitialClicked();
}
