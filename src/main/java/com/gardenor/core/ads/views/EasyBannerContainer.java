package com.gardenor.core.ads.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.gardenor.core.ads.interfaces.EasyBannerListener;

/**
 * Holds banner views of one or more networks as children and loads them from the given args.
 */
public abstract class EasyBannerContainer extends FrameLayout {

    public EasyBannerContainer(Context context) {
        super(context);
    }

    public EasyBannerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EasyBannerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The args of each network; null ones are skipped.
     */
    public abstract void loadBanners(EasyBannerListener bannerListener, Object... args);

    public abstract void close();

    public abstract void onDestroy();
}
