package com.gardenor.core.ads.appnexus.adapters;

import android.content.Context;

import com.gardenor.core.ads.appnexus.models.EasyAppNexusArgs;
import com.gardenor.core.ads.interstitial.adapters.EasyInterstitialBaseAdapter;
import com.gardenor.core.ads.interstitial.interfaces.EasyInterstitialListener;
import com.gardenor.util.thread.ThreadUtil;

/**
 * AppNexus interstitials. There is no AppNexus SDK in the app, so every load reports that there is
 * no interstitial, on the main thread like the other adapters.
 */
public class EasyAppNexusInterstitialAdapter extends EasyInterstitialBaseAdapter {

    public EasyAppNexusInterstitialAdapter(Context context, EasyAppNexusArgs appNexusArgs) {
        super(context);
    }

    @Override
    public void loadInterstitial(Context context, final EasyInterstitialListener listener) {
        ThreadUtil.postInMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoInterstitialToLoad();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Nothing was loaded, so there is nothing to release.
    }
}
