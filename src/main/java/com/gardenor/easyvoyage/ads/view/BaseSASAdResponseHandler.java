/*
 * Handles ad load results for a banner view. On success it sizes the banner to the available width
 * and shows it; on failure it hides it. When the banner sits directly inside a CardView, the card
 * is hidden or shown in its place.
 */
package com.gardenor.easyvoyage.ads.view;

import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;

import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.ui.SASAdView;
import com.gardenor.core.ads.smart.views.EasySASBannerView;
import com.gardenor.easyvoyage.ads.util.SmartUtil;
import com.gardenor.easyvoyage.util.ViewUtil;
import com.gardenor.util.screen.ScreenUtil;
import com.gardenor.util.thread.ThreadUtil;

public class BaseSASAdResponseHandler implements SASAdView.AdResponseHandler {

    /**
     * Shared with subclasses, along with mMinusWidth, which defaults to 0.
     */
    protected EasySASBannerView mBannerView;
    protected int mMinusWidth;

    public BaseSASAdResponseHandler(EasySASBannerView bannerView) {
        mBannerView = bannerView;
        // Hidden until an ad loads, so an empty slot is never shown.
        getRelevantVisibilityView().setVisibility(View.GONE);
    }

    public BaseSASAdResponseHandler(EasySASBannerView bannerView, int minusWidth) {
        this(bannerView);
        // Set after the delegated constructor has already hidden the view; it is extra width
        // subtracted from the space available to the banner.
        mMinusWidth = minusWidth;
    }

    @Override
    public void adLoadingCompleted(final SASAdElement sasAdElement) {
        mBannerView.executeOnUIThread(new Runnable() {
            @Override
            public void run() {
                int width = ScreenUtil.getScreenWidth(mBannerView.getContext());
                // The banner's layout params must be MarginLayoutParams, or this cast fails.
                ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) mBannerView.getLayoutParams());
                width = width - (params.leftMargin + params.rightMargin);
                // Example: a 1080px screen with 16px side margins and a minus width of 40 gives
                // 1080 - 32 - 40 = 1008.
                width -= mMinusWidth;

                ViewGroup.LayoutParams bannerLayoutParams = mBannerView.getLayoutParams();
                // The height comes from the available width together with the ad's own width and
                // height for the current orientation.
                bannerLayoutParams.height = ViewUtil.computeHeight(
                        width,
                        SmartUtil.getWidthAccordingOrientation(mBannerView.getContext(), sasAdElement),
                        SmartUtil.getHeightAccordingOrientation(mBannerView.getContext(), sasAdElement));

                getRelevantVisibilityView().setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void adLoadingFailed(Exception e) {
        // Posted to the main thread because view visibility must only be changed on the UI thread.
        ThreadUtil.postInMainThread(new Runnable() {
            @Override
            public void run() {
                getRelevantVisibilityView().setVisibility(View.GONE);
            }
        });
    }

    /**
     * When the banner's direct parent is a CardView, returns the card so that it is hidden or
     * shown together with the banner.
     */
    protected View getRelevantVisibilityView() {
        View visibilityView;
        // Special case : CardView
        if (mBannerView.getParent() != null && mBannerView.getParent() instanceof CardView) {
            visibilityView = (View) mBannerView.getParent();
        } else {
            visibilityView = mBannerView;
        }
        return visibilityView;
    }
}
