package com.gardenor.core.ads.appnexus.adapters;

import android.view.View;

import com.gardenor.core.ads.appnexus.models.EasyAppNexusArgs;
import com.gardenor.core.ads.interfaces.EasyBannerAdapter;
import com.gardenor.core.ads.interfaces.EasyBannerListener;

/**
 * AppNexus banners. There is no AppNexus SDK in the app, so every load reports that there is no
 * banner, and the waterfall goes on.
 */
public class EasyAppNexusBannerAdapter extends EasyBannerAdapter<View, EasyAppNexusArgs> {

    public EasyAppNexusBannerAdapter() {
        super(View.class, EasyAppNexusArgs.class);
    }

    @Override
    public void loadBanner(View banner, EasyAppNexusArgs args, EasyBannerListener listener) {
        banner.setVisibility(View.GONE);
        if (listener != null) {
            listener.onNoBannerToLoad();
        }
    }
}
