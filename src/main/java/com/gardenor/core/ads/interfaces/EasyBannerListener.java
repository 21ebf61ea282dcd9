/*
 * Callbacks for a banner view's load outcome and clicks, with a hook to claim and then open a
 * clicked link.
 */
package com.gardenor.core.ads.interfaces;

import android.view.View;

public interface EasyBannerListener {
    void onBannerLoaded(View banner);

    void onBannerError(View banner, Throwable error);

    void onNoBannerToLoad();

    void onBannerClicked(View banner);

    boolean handlesBannerClick(String url);

    void openBannerLink(View banner, String url);
}
