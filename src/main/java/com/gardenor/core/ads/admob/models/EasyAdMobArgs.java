package com.gardenor.core.ads.admob.models;

/**
 * AdMob placement of a banner or an interstitial.
 */
public class EasyAdMobArgs {

    private String mAdUnitId;

    public EasyAdMobArgs(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }
}
