/*
 * Routes a banner click to an EasySASAdOpenListener when that listener claims the URL, and
 * otherwise leaves it to the base SASBannerView. On the listener path it does the base view's
 * click bookkeeping itself first: it fires the click pixel and the viewability pixels, marks the
 * ad as opened, and either collapses the view or releases the MRAID video player.
 */
package com.gardenor.core.ads.smart.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.smartadserver.android.library.SASBannerView;
import com.gardenor.core.ads.smart.interfaces.EasySASAdOpenListener;
import com.gardenor.util.network.HttpClient;

/**
 * Wrapper that doesn't rely on SAS for click actions but on a listener instead.
 */
public class EasySASBannerView extends SASBannerView {
    private static final String TAG = "ObservableBannerView";

    private EasySASAdOpenListener mOnOpenListener;

    public EasySASBannerView(Context context) {
        super(context);
    }

    public EasySASBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnOpenListener(EasySASAdOpenListener listener) {
        mOnOpenListener = listener;
    }

    /**
     * Any exception is logged and not rethrown, so the listener still gets the URL even if this
     * bookkeeping fails.
     */
    @SuppressWarnings("ConstantConditions")
    protected void beforeOpen() {
        try {
            // Replicate SAS behavior
            HttpClient.hit(mAdElement.getClickPixelUrl());

            // Viewability
            forceFireViewabilityPixels();

            mAdWasOpened = true;

            if (isCloseOnclick()) {
                collapse();
            } else {
                mAdViewController.mMRAIDVideoController.releasePlayer();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error while trying to replicate SAS behavior", e);
        }
    }

    @Override
    public final void open(String url) {
        // The placeholder is replaced before handlesUrl runs, so the listener judges the real
        // click URL.
        final String sasClick = "sas:click";
        if (sasClick.equals(url)) {
            // Resolve the placeholder to the ad's click url
            url = mAdElement.getClickUrl();
        }

        if (mOnOpenListener != null && mOnOpenListener.handlesUrl(url)) {
            beforeOpen();
            mOnOpenListener.openUrl(url);
        } else {
            super.open(url);
        }

        // onOpened runs on both paths, even when the base view handled the URL.
        if (mOnOpenListener != null) {
            mOnOpenListener.onOpened(url);
        }
    }

    @Override
    public void onDestroy() {
        // The listener is cleared before the base teardown, so no open callbacks reach it
        // afterwards.
        mOnOpenListener = null;
        super.onDestroy();
    }
}
