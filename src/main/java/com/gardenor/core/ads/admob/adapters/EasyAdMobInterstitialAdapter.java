package com.gardenor.core.ads.admob.adapters;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.gardenor.core.ads.admob.models.EasyAdMobArgs;
import com.gardenor.core.ads.interstitial.adapters.EasyInterstitialBaseAdapter;
import com.gardenor.core.ads.interstitial.interfaces.EasyInterstitialListener;

/**
 * Loads an AdMob interstitial and shows it as soon as it is loaded. AdMob calls its listener on
 * the main thread.
 */
public class EasyAdMobInterstitialAdapter extends EasyInterstitialBaseAdapter {
    /**
     * Dismissal codes, as the Smart interstitial reports them: the user tapped the ad, or closed
     * it.
     */
    private static final int DISMISSED_BY_CLICK = 1;
    private static final int DISMISSED_BY_CLOSE = 2;

    private EasyAdMobArgs mAdMobArgs;
    private InterstitialAd mInterstitialAd;
    private boolean mClicked;

    public EasyAdMobInterstitialAdapter(Context context, EasyAdMobArgs adMobArgs) {
        super(context);
        mAdMobArgs = adMobArgs;
    }

    @Override
    public void loadInterstitial(Context context, final EasyInterstitialListener listener) {
        mClicked = false;
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(mAdMobArgs.getAdUnitId());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
                onInterstitialLoaded();
                if (listener != null) {
                    listener.onInterstitialLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (listener != null) {
                    // No fill only reports that there is no interstitial.
                    if (errorCode != AdRequest.ERROR_CODE_NO_FILL) {
                        listener.onInterstitialFailed(new Exception("AdMob interstitial error " + errorCode));
                    }
                    listener.onNoInterstitialToLoad();
                }
            }

            @Override
            public void onAdLeftApplication() {
                mClicked = true;
                if (listener != null) {
                    listener.onInterstitialClicked();
                }
            }

            @Override
            public void onAdClosed() {
                if (listener != null) {
                    listener.onInterstitialDismissed(mClicked ? DISMISSED_BY_CLICK : DISMISSED_BY_CLOSE);
                }
            }
        });
        mInterstitialAd = interstitialAd;
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onDestroy() {
        // Drops the listener, so no callback reaches a destroyed activity.
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdListener(new AdListener() {
            });
        }
    }
}
