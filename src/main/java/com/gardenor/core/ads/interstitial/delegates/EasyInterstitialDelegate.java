/*
 * Base delegate between an interstitial activity and its adapter: it listens for application
 * background and foreground changes while the activity is started and relays adapter callbacks to
 * the activity. mInterInProgress is set on load and cleared on failure, no ad or dismissal; it is
 * saved in the instance state bundle and used to force a dismissal when the app goes to the
 * background or the activity is destroyed. The activity is held weakly, so callbacks are dropped
 * once it is gone. What happens on becoming foreground is left to subclasses.
 */
package com.gardenor.core.ads.interstitial.delegates;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.gardenor.core.ads.interstitial.adapters.EasyInterstitialBaseAdapter;
import com.gardenor.core.ads.interstitial.interfaces.EasyInterstitialListener;
import com.gardenor.core.ads.interstitial.interfaces.IEasyInterstitialActivity;
import com.gardenor.core.application.managers.EasyApplicationStateManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Ties an interstitial activity to its adapter and tracks whether an interstitial is showing.
 * Dismissal reaches the activity at most once per interstitial.
 */
public abstract class EasyInterstitialDelegate implements EasyApplicationStateManager.EasyApplicationStateListener, EasyInterstitialListener {
    private static final String INTER_IN_PROGRESS = "interInProgress";
    /**
     * Weak so the delegate, registered with the application state manager, does not keep the
     * activity alive.
     */
    protected WeakReference<? extends IEasyInterstitialActivity> mActivity;
    /**
     * Reset when an interstitial loads, so only the first dismissal of each one reaches the
     * activity.
     */
    protected AtomicBoolean mDismissed = new AtomicBoolean(false);
    protected boolean mInterInProgress;
    protected EasyInterstitialBaseAdapter mInterstitialAdapter;

    public EasyInterstitialDelegate(@NonNull IEasyInterstitialActivity activity) {
        mActivity = new WeakReference<>(activity);
        // Read once at construction; a later change to the activity's adapter is not seen by this
        // delegate.
        mInterstitialAdapter = activity.getInterstitialAdapter();
    }

    public void onCreate(Context context, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mInterInProgress = savedInstanceState.getBoolean(INTER_IN_PROGRESS);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(INTER_IN_PROGRESS, mInterInProgress);
    }

    public void onStart(Context context) {
        // Paired with onStop, so state events only arrive while the activity is started.
        EasyApplicationStateManager.get(context).addStateListener(this);
    }

    public void onStop(Context context) {
        EasyApplicationStateManager.get(context).removeStateListener(this);
    }

    public void onTrimMemory(int level) {
        // The platform sends this level when all of the app's UI is hidden; it is treated as going
        // to the background in addition to the state manager's own callback.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            onBecameBackground();
        }
    }

    public void onDestroy() {
        // Reports a pending interstitial as dismissed, with the same code as on background, before
        // the adapter is released.
        if (mInterInProgress) {
            onInterstitialDismissed(6);
        }

        if (mInterstitialAdapter != null) {
            mInterstitialAdapter.onDestroy();
        }
    }

    @Override
    public void onBecameBackground() {
        if (mInterInProgress) {
            onInterstitialDismissed(6);
        }
    }

    @Override
    public void onInterstitialLoaded() {
        mInterInProgress = true;
        mDismissed.set(false);
        if (mActivity.get() != null) {
            mActivity.get().onInterstitialLoaded();
        }
    }

    @Override
    public void onInterstitialFailed(Exception exception) {
        mInterInProgress = false;
        if (mActivity.get() != null) {
            mActivity.get().onInterstitialFailed(exception);
        }
    }

    @Override
    public void onNoInterstitialToLoad() {
        mInterInProgress = false;
        if (mActivity.get() != null) {
            mActivity.get().onNoInterstitialToLoad();
        }
    }

    @Override
    public void onInterstitialDismissed(int errorCode) {
        mInterInProgress = false;
        // Clears the in-progress flag on every call but forwards only the first; for example going
        // to the background and then being destroyed both call this, yet the activity sees one
        // dismissal.
        if (!mDismissed.getAndSet(true) && mActivity.get() != null) {
            mActivity.get().onInterstitialDismissed(errorCode);
        }
    }

    @Override
    public boolean handlesInterstitialClick(String url) {
        // False once the activity has been collected, so no link is claimed for it.
        return mActivity.get() != null && mActivity.get().handlesInterstitialClick(url);
    }

    @Override
    public void openInterstitialLink(String url) {
        mActivity.get().openInterstitialLink(url);
    }

    @Override
    public void onInterstitialClicked() {
        if (mActivity.get() != null) {
            mActivity.get().onInterstitialClicked();
        }
    }
}
