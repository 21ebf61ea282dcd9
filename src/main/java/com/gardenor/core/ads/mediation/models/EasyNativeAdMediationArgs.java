/*
 * Pairs the Smart and AdMob args of one native insert. Both are set only by the constructor and
 * may be null.
 */
package com.gardenor.core.ads.mediation.models;

import com.gardenor.core.ads.admob.models.EasyAdMobNativeArgs;
import com.gardenor.core.ads.smart.models.EasySmartArgs;

/**
 * Args of each network for one native insert.
 */
public class EasyNativeAdMediationArgs {

    /**
     * When this is null, EasyMediationNativeAdAdapter loads nothing and calls onNoNativeToLoad.
     */
    private EasySmartArgs mSmartArgs;
    private EasyAdMobNativeArgs mAdMobNativeArgs;

    public EasyNativeAdMediationArgs(EasySmartArgs smartArgs, EasyAdMobNativeArgs adMobNativeArgs) {
        mSmartArgs = smartArgs;
        mAdMobNativeArgs = adMobNativeArgs;
    }

    public EasySmartArgs getSmartArgs() {
        return mSmartArgs;
    }

    public EasyAdMobNativeArgs getAdMobNativeArgs() {
        return mAdMobNativeArgs;
    }
}
