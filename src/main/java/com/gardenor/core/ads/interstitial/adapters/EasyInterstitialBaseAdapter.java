/*
 * Common base for interstitial ad sources: holds the application context, an ordered list of click
 * handlers and an ignore timeout that the background delegate compares against the time since the
 * last interstitial. Subclasses implement loading and cleanup, and call onInterstitialLoaded to
 * record each load with the shared manager.
 */
package com.gardenor.core.ads.interstitial.adapters;

import android.content.Context;

import com.gardenor.core.ads.interfaces.EasyAdClickHandler;
import com.gardenor.core.ads.interstitial.interfaces.EasyInterstitialListener;
import com.gardenor.core.ads.interstitial.managers.EasyInterstitialManager;

import java.util.ArrayList;
import java.util.List;

public abstract class EasyInterstitialBaseAdapter {
    protected Context mContext;
    protected List<EasyAdClickHandler> mAdClickHandlers;
    /**
     * Milliseconds; with 0, any positive time since the last interstitial is enough to load
     * another.
     */
    protected long mIgnoreTimeout = 0;

    public EasyInterstitialBaseAdapter(Context context) {
        // Keeps the application context rather than the passed one, so the adapter does not hold
        // on to an activity.
        mContext = context.getApplicationContext();
    }

    public abstract void loadInterstitial(Context context, EasyInterstitialListener listener);

    public abstract void onDestroy();

    public void addClickHandler(EasyAdClickHandler handler) {
        // The list is created on the first call even when handler is null; null handlers are never
        // added.
        if (mAdClickHandlers == null) {
            mAdClickHandlers = new ArrayList<>();
        }
        if (handler != null) {
            mAdClickHandlers.add(handler);
        }
    }

    public void removeAdClickHandler(EasyAdClickHandler handler) {
        if (mAdClickHandlers != null && handler != null) {
            mAdClickHandlers.remove(handler);
        }
    }

    /**
     * Returns the first handler, in the order added, that claims the URL, or null when none does
     * or none were ever added.
     */
    protected EasyAdClickHandler findClickHandler(String url) {
        if (mAdClickHandlers != null) {
            for (EasyAdClickHandler handler : mAdClickHandlers) {
                if (handler.handlesClickUrl(url)) {
                    return handler;
                }
            }
        }
        return null;
    }

    public long getIgnoreTimeout() {
        return mIgnoreTimeout;
    }

    public void setIgnoreTimeout(long ignoreTimeout) {
        mIgnoreTimeout = ignoreTimeout;
    }

    protected void onInterstitialLoaded() {
        EasyInterstitialManager.getInstance(mContext).onInterstitialLoaded();
    }
}
