package com.gardenor.core.ads.interfaces;

import android.content.res.Configuration;
import android.view.View;

/**
 * Loads one network's banners into its own banner view type, with its own args type. A banner
 * container picks the adapter of each child view and arg by these types.
 */
public abstract class EasyBannerAdapter<V extends View, A> {

    private final Class<V> mBannerClass;
    private final Class<A> mArgsClass;

    public EasyBannerAdapter(Class<V> bannerClass, Class<A> argsClass) {
        mBannerClass = bannerClass;
        mArgsClass = argsClass;
    }

    /**
     * Ends with onBannerLoaded, or with onNoBannerToLoad (after onBannerError for a real error).
     */
    public abstract void loadBanner(V banner, A args, EasyBannerListener listener);

    /**
     * Hides the banner; subclasses also release the network's ad and call super.
     */
    public void closeBanner(V banner) {
        banner.setVisibility(View.GONE);
    }

    public void onConfigurationChanged(V banner, Configuration newConfig) {
    }

    public void onDestroy(V banner) {
    }

    public boolean handlesBanner(View banner) {
        return mBannerClass.isInstance(banner);
    }

    public boolean handlesArgs(Object args) {
        return mArgsClass.isInstance(args);
    }
}
