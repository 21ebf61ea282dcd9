package com.gardenor.core.ads.nativead.interfaces;

/**
 * Outcome of a native ad load: loaded, failed (then also onNoNativeToLoad), or nothing to load.
 */
public interface EasyNativeAdListener<T> {
    void onNativeAdLoaded(T nativeAd);

    /**
     * @param type the network that failed
     */
    void onNativeAdFailed(String type, Exception exception);

    void onNoNativeToLoad();
}
