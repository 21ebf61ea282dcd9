/*
 * An activity that receives interstitial callbacks and supplies its adapter, or null when it has
 * none.
 */
package com.gardenor.core.ads.interstitial.interfaces;

import android.support.annotation.Nullable;

import com.gardenor.core.ads.interstitial.adapters.EasyInterstitialBaseAdapter;

public interface IEasyInterstitialActivity extends EasyInterstitialListener {
    @Nullable
    EasyInterstitialBaseAdapter getInterstitialAdapter();
}
