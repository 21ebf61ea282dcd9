/*
 * Holds the args of each network in an interstitial waterfall. They are set only through the
 * constructor and read back through the getters, and the class does not check any of them.
 */
package com.gardenor.core.ads.mediation.models;

import com.gardenor.core.ads.admob.models.EasyAdMobArgs;
import com.gardenor.core.ads.appnexus.models.EasyAppNexusArgs;
import com.gardenor.core.ads.smart.models.EasySmartArgs;

/**
 * Args of each network of an interstitial waterfall; a null one leaves its network out.
 */
public class EasyMediationArgs {

    private EasySmartArgs mSmartArgs;
    private EasyAdMobArgs mAdMobArgs;
    private EasyAppNexusArgs mAppNexusArgs;

    /**
     * Any of the three may be null. Each is stored as given.
     */
    public EasyMediationArgs(EasySmartArgs smartArgs, EasyAdMobArgs adMobArgs, EasyAppNexusArgs appNexusArgs) {
        mSmartArgs = smartArgs;
        mAdMobArgs = adMobArgs;
        mAppNexusArgs = appNexusArgs;
    }

    public EasySmartArgs getSmartArgs() {
        return mSmartArgs;
    }

    public EasyAdMobArgs getAdMobArgs() {
        return mAdMobArgs;
    }

    public EasyAppNexusArgs getAppNexusArgs() {
        return mAppNexusArgs;
    }
}
