/*
 * Interstitial adapter that tries several sub-adapters in turn, built from whichever argument sets
 * are non-null, and stops at the first one that loads. Each attempt wraps the caller's listener in
 * a per-attempt listener: no ad moves on to the next index, while load, failure, click and
 * dismissal are reposted to the main thread before reaching the caller. Once the list is exhausted
 * the caller gets onNoInterstitialToLoad. Click URLs are offered first to this adapter's own click
 * handlers, then to the caller.
 */
package com.gardenor.core.ads.mediation.adapters;

import android.content.Context;
import android.util.Log;

import com.gardenor.core.ads.admob.adapters.EasyAdMobInterstitialAdapter;
import com.gardenor.core.ads.appnexus.adapters.EasyAppNexusInterstitialAdapter;
import com.gardenor.core.ads.interfaces.EasyAdClickHandler;
import com.gardenor.core.ads.interstitial.adapters.EasyInterstitialBaseAdapter;
import com.gardenor.core.ads.interstitial.interfaces.EasyInterstitialListener;
import com.gardenor.core.ads.mediation.models.EasyMediationArgs;
import com.gardenor.core.ads.smart.adapters.EasySmartInterstitialAdapter;
import com.gardenor.util.thread.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

public class EasyMediationInterstitialAdapter extends EasyInterstitialBaseAdapter {
    private static final String TAG = "MediationAdapter";
    protected List<EasyInterstitialBaseAdapter> mAdapters = new ArrayList<>();

    public EasyMediationInterstitialAdapter(Context context, EasyMediationArgs mediationArgs) {
        super(context);

        // The order of these checks sets the order the sub-adapters are tried in; with all three
        // sets present, the last is only tried if the first two report no ad.
        if (mediationArgs.getSmartArgs() != null) {
            mAdapters.add(new EasySmartInterstitialAdapter(context, mediationArgs.getSmartArgs()));
        }
        if (mediationArgs.getAdMobArgs() != null) {
            mAdapters.add(new EasyAdMobInterstitialAdapter(context, mediationArgs.getAdMobArgs()));
        }
        if (mediationArgs.getAppNexusArgs() != null) {
            mAdapters.add(new EasyAppNexusInterstitialAdapter(context, mediationArgs.getAppNexusArgs()));
        }
    }

    /**
     * Returns the live list, not a copy, so changes made through it affect later loads.
     */
    public List<EasyInterstitialBaseAdapter> getAdapters() {
        return mAdapters;
    }

    @Override
    public void loadInterstitial(Context context, EasyInterstitialListener listener) {
        // Starts at index 0; each attempt passes the next index on through its wrapper listener.
        loadInterstitials(context, 0, listener);
    }

    protected void loadInterstitials(final Context context, int adapterIndex, final EasyInterstitialListener listener) {
        // Reached when there are no sub-adapters at all or every one reported no ad; with two
        // adapters, index 2 ends the chain.
        if (adapterIndex >= mAdapters.size()) {
            ThreadUtil.postInMainThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onNoInterstitialToLoad();
                    }
                }
            });
        } else {
            EasyInterstitialBaseAdapter adapter = mAdapters.get(adapterIndex);

            final int nextIndex = adapterIndex + 1;
            adapter.loadInterstitial(context, new EasyInterstitialListener() {
                // Per attempt; set on load and checked by the click and dismissal callbacks, which
                // are dropped while it is false.
                private boolean mLoaded;

                @Override
                public void onInterstitialFailed(final Exception exception) {
                    // A failure ends the chain here: it is reported to the caller and later
                    // sub-adapters are not tried.
                    Log.w(TAG, exception);
                    ThreadUtil.postInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onInterstitialFailed(exception);
                            }
                        }
                    });
                }

                @Override
                public void onInterstitialLoaded() {
                    // Set immediately rather than inside the posted runnable, so click checks made
                    // before the runnable runs already see it.
                    mLoaded = true;

                    ThreadUtil.postInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Records the load with the shared manager through the base class
                            // before notifying the caller.
                            EasyMediationInterstitialAdapter.this.onInterstitialLoaded();
                            if (listener != null) {
                                listener.onInterstitialLoaded();
                            }
                        }
                    });
                }

                @Override
                public boolean handlesInterstitialClick(String url) {
                    if (mLoaded) {
                        EasyAdClickHandler clickHandler = findClickHandler(url);
                        // A registered click handler claims the URL outright; otherwise the caller
                        // decides. Neither is asked unless this attempt loaded.
                        return clickHandler != null || listener != null && listener.handlesInterstitialClick(url);
                    } else {
                        return false;
                    }
                }

                @Override
                public void onNoInterstitialToLoad() {
                    // Not posted: the next sub-adapter starts on the same thread that reported no
                    // ad.
                    loadInterstitials(context, nextIndex, listener);
                }

                @Override
                public void openInterstitialLink(final String url) {
                    ThreadUtil.postInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Same lookup as handlesInterstitialClick, so a URL claimed by a
                            // handler is opened by that handler instead of the caller.
                            EasyAdClickHandler clickHandler = findClickHandler(url);
                            if (clickHandler == null) {
                                listener.openInterstitialLink(url);
                            } else {
                                clickHandler.open(url);
                            }
                        }
                    });
                }

                @Override
                public void onInterstitialClicked() {
                    if (mLoaded) {
                        ThreadUtil.postInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onInterstitialClicked();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onInterstitialDismissed(final int errorCode) {
                    // Dismissals from an attempt that never loaded are dropped.
                    if (mLoaded) {
                        ThreadUtil.postInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onInterstitialDismissed(errorCode);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Destroys every sub-adapter, including ones never tried in the last load.
        for (EasyInterstitialBaseAdapter adapter : mAdapters) {
            adapter.onDestroy();
        }
    }
}
