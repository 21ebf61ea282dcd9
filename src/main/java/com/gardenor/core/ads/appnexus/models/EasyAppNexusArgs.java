package com.gardenor.core.ads.appnexus.models;

/**
 * AppNexus args of a banner or an interstitial. There is no AppNexus SDK, so the AppNexus adapters
 * load nothing with them.
 */
public class EasyAppNexusArgs {
}
