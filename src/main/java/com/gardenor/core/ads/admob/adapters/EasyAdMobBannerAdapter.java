package com.gardenor.core.ads.admob.adapters;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.gardenor.core.ads.admob.models.EasyAdMobArgs;
import com.gardenor.core.ads.interfaces.EasyBannerAdapter;
import com.gardenor.core.ads.interfaces.EasyBannerListener;

/**
 * Loads AdMob banners into AdViews. It keeps no state of its own, so one instance serves every
 * container.
 */
public class EasyAdMobBannerAdapter extends EasyBannerAdapter<AdView, EasyAdMobArgs> {

    public static final EasyAdMobBannerAdapter INSTANCE = new EasyAdMobBannerAdapter();

    private EasyAdMobBannerAdapter() {
        super(AdView.class, EasyAdMobArgs.class);
    }

    @Override
    public void loadBanner(final AdView banner, EasyAdMobArgs args, final EasyBannerListener listener) {
        // AdMob accepts the ad unit id only once per view, so a reload keeps the first one.
        if (banner.getAdUnitId() == null) {
            banner.setAdUnitId(args.getAdUnitId());
        }
        banner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                banner.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onBannerLoaded(banner);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                banner.setVisibility(View.GONE);
                if (listener != null) {
                    // No fill is not an error. Every failure ends with onNoBannerToLoad so the
                    // waterfall can try the next view.
                    if (errorCode != AdRequest.ERROR_CODE_NO_FILL) {
                        listener.onBannerError(banner, new Exception("AdMob banner error " + errorCode));
                    }
                    listener.onNoBannerToLoad();
                }
            }

            @Override
            public void onAdOpened() {
                if (listener != null) {
                    listener.onBannerClicked(banner);
                }
            }
        });
        banner.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onDestroy(AdView banner) {
        banner.destroy();
    }
}
