/*
 * Tries its child views in order and loads a Smart banner into child i with bannerArgs[i] through
 * one shared EasySmartBannerAdapter. An index is skipped when its child is not a SASBannerView or
 * its argument is null or not an EasySmartArgs. When the adapter reports no banner, the next index
 * is tried. Once no index is left, the caller's onNoBannerToLoad fires. A newly loaded banner in a
 * different child closes the one loaded before it. close, configuration changes and destroy are
 * passed to the adapter for every SASBannerView child.
 */
package com.gardenor.core.ads.smart.views;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.smartadserver.android.library.SASBannerView;
import com.gardenor.core.ads.interfaces.EasyBannerListener;
import com.gardenor.core.ads.smart.adapters.EasySmartBannerAdapter;
import com.gardenor.core.ads.smart.models.EasySmartArgs;
import com.gardenor.core.ads.views.EasyBannerContainer;

public class EasySmartBannerContainer extends EasyBannerContainer {
    private static final String TAG = "SmartBannerContainer";

    /**
     * Each constructor runs commonInit, so the adapter exists before any load or close call.
     */
    private EasySmartBannerAdapter mAdapter;
    /**
     * Holds the most recent banner reported as loaded, so that it can be closed when a different
     * child loads.
     */
    private SASBannerView mLastLoadedView;

    public EasySmartBannerContainer(Context context) {
        super(context);
        commonInit(context);
    }

    public EasySmartBannerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        commonInit(context);
    }

    public EasySmartBannerContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        commonInit(context);
    }

    private void commonInit(Context context) {
        mAdapter = new EasySmartBannerAdapter(context);
    }

    @Override
    public void loadBanners(EasyBannerListener bannerListener, Object... bannerArgs) {
        loadBanners(0, bannerListener, bannerArgs);
    }

    /**
     * The search stops at the smaller of the child count and the argument count. With 3 children
     * and 2 args, indexes 0 and 1 are tried, and then index 2 fails the check, so onNoBannerToLoad
     * fires.
     */
    private void loadBanners(final int index, final EasyBannerListener bannerListener, final Object... bannerArgs) {
        if (index < getChildCount()
                && bannerArgs != null && index < bannerArgs.length) {
            final View view = getChildAt(index);
            final Object args = bannerArgs[index];
            if (args != null
                    && SASBannerView.class.isInstance(view)
                    && EasySmartArgs.class.isInstance(args)) {
                final SASBannerView bannerView = (SASBannerView) view;
                final EasySmartArgs smartArgs = (EasySmartArgs) args;
                // Wraps the caller's listener: most callbacks are passed on with null checks, and
                // onNoBannerToLoad goes on to the next index.
                mAdapter.loadBanner(bannerView, smartArgs, new EasyBannerListener() {
                    @Override
                    public void onBannerLoaded(View view) {
                        // A reload into the same view is not closed; only a different earlier view
                        // is.
                        if (mLastLoadedView != null && mLastLoadedView != view) {
                            mAdapter.closeBanner(mLastLoadedView);
                        }
                        mLastLoadedView = (SASBannerView) view;
                        if (bannerListener != null) {
                            bannerListener.onBannerLoaded(view);
                        }
                    }

                    @Override
                    public void onBannerError(View view, Throwable error) {
                        // An error is logged and passed on, but no later child is tried, so the
                        // search ends here.
                        Log.w(TAG, error);
                        if (bannerListener != null) {
                            bannerListener.onBannerError(view, error);
                        }
                    }

                    @Override
                    public void onNoBannerToLoad() {
                        // Each step recurses once, so the depth is bounded by the number of
                        // children.
                        loadBanners(index + 1, bannerListener, bannerArgs);
                    }

                    @Override
                    public boolean handlesBannerClick(String url) {
                        // With no caller listener this returns false, so no click is claimed.
                        return bannerListener != null && bannerListener.handlesBannerClick(url);
                    }

                    @Override
                    public void openBannerLink(View bannerView, String url) {
                        bannerListener.openBannerLink(bannerView, url);
                    }

                    @Override
                    public void onBannerClicked(View view) {
                        if (bannerListener != null) {
                            bannerListener.onBannerClicked(view);
                        }
                    }
                });
            } else {
                loadBanners(index + 1, bannerListener, bannerArgs);
            }
        } else {
            // Also reached when bannerArgs is null or the container has no children.
            if (bannerListener != null) {
                bannerListener.onNoBannerToLoad();
            }
        }
    }

    @Override
    public void close() {
        // Only SASBannerView children are closed; other children are left untouched.
        for(int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child instanceof SASBannerView) {
                mAdapter.closeBanner((SASBannerView)child);
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Each SASBannerView child gets the new configuration through the adapter.
        for(int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child instanceof SASBannerView) {
                mAdapter.onConfigurationChanged((SASBannerView)child, newConfig);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Each SASBannerView child is destroyed through the adapter, while mLastLoadedView keeps
        // its reference.
        for(int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child instanceof SASBannerView) {
                mAdapter.onDestroy((SASBannerView)child);
            }
        }
    }
}
