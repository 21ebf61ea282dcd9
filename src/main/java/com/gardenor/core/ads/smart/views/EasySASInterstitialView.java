/*
 * Routes interstitial clicks the same way as the banner wrapper and also reports, once per
 * showing, a status value to the listener's onClose. mStatus is overwritten by each event that
 * sets it: 1 from open, 2 from addCloseButton, 3 by default and from addCloseArea, 5 from the back
 * key while a listener is set, or any value passed to setStatus. closeImpl reports whichever value
 * was set last. mClosed allows only one onClose until reset, which also restores the default
 * status.
 */
package com.gardenor.core.ads.smart.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.smartadserver.android.library.SASInterstitialView;
import com.gardenor.core.ads.smart.interfaces.EasySASAdOpenListener;
import com.gardenor.util.network.HttpClient;

public class EasySASInterstitialView extends SASInterstitialView {
    private static final String TAG = "EasySASInterstitialView";

    /**
     * Adds onClose to the open-listener contract; it receives this view and the current mStatus
     * value.
     */
    public interface EasySASInterstitialOpenListener extends EasySASAdOpenListener {
        void onClose(SASInterstitialView adView, int type);
    }

    private EasySASInterstitialOpenListener mOnOpenListener;

    // Status reported to the listener when the interstitial closes
    private int mStatus = 3;
    /**
     * Keeps onClose to one call per showing; reset clears it again.
     */
    private boolean mClosed = false;

    public EasySASInterstitialView(Context context) {
        super(context);
    }

    public EasySASInterstitialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdOpenListener(EasySASInterstitialOpenListener listener){
        mOnOpenListener = listener;
    }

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

    /**
     * Because mStatus is only overwritten and never accumulated, a close after a click reports 1
     * unless a later event changes it first.
     */
    @Override
    public void open(String url) {
        // User tapped on the ad
        mStatus = 1;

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

        if (mOnOpenListener != null) {
            mOnOpenListener.onOpened(url);
        }
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    /**
     * The base close runs first, and the listener is told only on the first close.
     */
    @Override
    public void closeImpl() {
        super.closeImpl();
        if (!mClosed) {
            mClosed = true;
            if (mOnOpenListener != null) {
                mOnOpenListener.onClose(this, mStatus);
            }
        }
    }

    @Override
    public void addCloseButton(final OnClickListener onClickListener) {
        // Adding the close button replaces any earlier status, including the 1 set by open.
        mStatus = 2;
        super.addCloseButton(getDispatchClickListener(onClickListener));
    }

    @Override
    public void addCloseArea(final OnClickListener onClickListener) {
        mStatus = 3;
        super.addCloseArea(getDispatchClickListener(onClickListener));
    }

    /**
     * The returned listener only forwards the click, so a null onClickListener throws when the
     * user clicks.
     */
    public OnClickListener getDispatchClickListener(final OnClickListener onClickListener) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
            }
        };
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key-down of the back key counts, the status changes only while a listener is
        // set, and the event always reaches the base view.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // User exited through the device's back button.
            if (mOnOpenListener != null) {
                mStatus = 5;
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public void reset() {
        // Runs after the base reset so that the default status 3 and the onClose guard are ready
        // for the next showing.
        super.reset();
        mClosed = false;
        mStatus = 3;
    }
}
