/*
 * Shows a full-screen Smart AdServer interstitial inside a PopupWindow anchored to an attach view,
 * and reports its life cycle to an EasyInterstitialListener. loadInterstitial builds the ad view,
 * its container and the popup once, checks the args and the attach view, resets the previous load,
 * installs an open listener and then asks EasySmartQueriesManager to load the ad. On success, the
 * main thread shows the popup and may start a timer that closes the ad after its duration. The
 * view, popup, timer and timeout flag are shared by these callbacks and are guarded by one static
 * lock. Each failure and end path calls close() before it notifies the listener, so no popup,
 * timer or open listener outlives the outcome it reports.
 */
package com.gardenor.core.ads.smart.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.smartadserver.android.library.SASInterstitialView;
import com.smartadserver.android.library.exception.SASNoAdToDeliverException;
import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.ui.SASAdView;
import com.gardenor.core.ads.exceptions.EasyNoArgsException;
import com.gardenor.core.ads.interfaces.EasyAdClickHandler;
import com.gardenor.core.ads.interstitial.adapters.EasyInterstitialBaseAdapter;
import com.gardenor.core.ads.interstitial.interfaces.EasyInterstitialListener;
import com.gardenor.core.ads.smart.exceptions.EasyNoAttachViewException;
import com.gardenor.core.ads.smart.managers.EasySmartQueriesManager;
import com.gardenor.core.ads.smart.models.EasySmartArgs;
import com.gardenor.core.ads.smart.views.EasySASInterstitialView;
import com.gardenor.util.thread.ThreadUtil;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class EasySmartInterstitialAdapter extends EasyInterstitialBaseAdapter {

    /**
     * Static, so this lock serializes view and window access across every adapter instance, not
     * just within one.
     */
    private static final Object AD_VIEW_LOCK = new Object();

    private static final String TAG = "SmartInterAdapter";

    /**
     * Created on the first loadInterstitial and reused by later loads; reset() clears its state
     * between loads.
     */
    private EasySASInterstitialView mInterstitialView;

    /**
     * Full-screen popup whose content is the container holding the ad view; it is shown at the top
     * of the attach view's window once an ad arrives.
     */
    private PopupWindow mWindow;

    /**
     * A new Timer is created for each shown ad whose duration is zero or more; close() and reset()
     * cancel it.
     */
    private Timer mTimeoutTimer;

    /**
     * Null until setBackgroundColor is called; kept so that a popup created later still receives
     * the color.
     */
    private Integer mBackgroundColor;

    /**
     * Null until setAnimationStyle is called; kept so that a popup created later still receives
     * the style.
     */
    private Integer mAnimationStyle;

    private AtomicBoolean mDismissed = new AtomicBoolean(false);

    /**
     * Held weakly so the adapter does not keep the view, and its Activity, alive; every use checks
     * get() for null because the view may have been collected.
     */
    private WeakReference<View> mAttachView;

    /**
     * Set on the timer thread when the ad duration runs out. While set, onClose does not report a
     * dismissal, because the timeout path already reported one.
     */
    private boolean mTimeout;

    /**
     * A null value or incomplete data makes loadInterstitial fail with EasyNoArgsException.
     */
    private EasySmartArgs mEasySmartArgs;

    public EasySmartInterstitialAdapter(@NonNull Context context, @NonNull EasySmartArgs easySmartArgs) {
        super(context);
        mEasySmartArgs = easySmartArgs;
    }

    /**
     * Passing null clears the anchor; otherwise the view is wrapped in a new weak reference.
     */
    public void setAttachView(View view) {
        mAttachView = view == null ? null : new WeakReference<View>(view);
    }

    /**
     * Each outcome reaches the listener through postInMainThread. Missing args lead to
     * EasyNoArgsException, a missing attach view leads to EasyNoAttachViewException, and otherwise
     * the ad is requested and the handlers below take over.
     */
    @Override
    public void loadInterstitial(Context context, final EasyInterstitialListener listener) {
        synchronized (AD_VIEW_LOCK) {
            // Only the first call builds these objects; later calls reuse them, which is why the
            // style and color setters also update an existing popup directly.
            if (mInterstitialView == null) {
                mInterstitialView = new EasySASInterstitialView(context);
                FrameLayout container = new FrameLayout(context);
                container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                container.addView(mInterstitialView);
                container.setBackgroundResource(android.R.color.transparent);
                mInterstitialView.setExpandParentContainer(container);
                mWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                mWindow.setContentView(container);

                if (mAnimationStyle != null) {
                    mWindow.setAnimationStyle(mAnimationStyle);
                }
                if (mBackgroundColor != null) {
                    mWindow.setBackgroundDrawable(new ColorDrawable(mBackgroundColor));
                }
                // This fallback runs only when the view is first built. It uses the Activity's
                // content root if no live attach view was set. A non-Activity context leaves the
                // anchor empty, and the load then fails below.
                if ((mAttachView == null || mAttachView.get() == null) && context instanceof Activity) {
                    setAttachView(((Activity) context).findViewById(android.R.id.content));
                }
            }
        }
        if (mEasySmartArgs != null && mEasySmartArgs.isRequiredDataSet()) {
            // Checked outside the lock as well, because a view set earlier may have been collected
            // since.
            if (mAttachView == null || mAttachView.get() == null) {
                ThreadUtil.postInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        close();
                        if (listener != null) {
                            listener.onInterstitialFailed(new EasyNoAttachViewException());
                        }
                    }
                });
            } else {
                // Dismisses any popup left from a previous load, cancels its timer and clears the
                // timeout flag, so that this ad's onClose reports its own dismissal.
                reset();
                try {
                    // Replaced on every load; close() sets it to null, so callbacks from an ad
                    // that has already been closed no longer reach this listener.
                    mInterstitialView.setAdOpenListener(new EasySASInterstitialView.EasySASInterstitialOpenListener() {
                        @Override
                        public boolean handlesUrl(final String url) {
                            // A URL is claimed when a click handler from the base adapter matches
                            // it or the listener says it handles it; openUrl follows the same
                            // priority, trying the handler first and then the listener.
                            EasyAdClickHandler adClickHandler = findClickHandler(url);
                            return adClickHandler != null || (listener != null && listener.handlesInterstitialClick(url));
                        }

                        @Override
                        public void openUrl(final String url) {
                            ThreadUtil.postInMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    EasyAdClickHandler adClickHandler = findClickHandler(url);
                                    if (adClickHandler != null) {
                                        adClickHandler.open(url);
                                    } else {
                                        listener.openInterstitialLink(url);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onOpened(String url) {
                            ThreadUtil.postInMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    close();
                                    if (listener != null) {
                                        listener.onInterstitialClicked();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onClose(SASInterstitialView sasInterstitialView, final int status) {
                            ThreadUtil.postInMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The popup is dismissed in every case; only the report to the
                                    // listener depends on the timeout flag.
                                    dismissPopupWindow();
                                    if (!mTimeout) {
                                        close();
                                        if (listener != null) {
                                            listener.onInterstitialDismissed(status);
                                        }
                                    }
                                }
                            });
                        }
                    });
                    // With no site id, the manager calls adLoadingFailed synchronously on this
                    // thread; that method still posts its work to the main thread.
                    EasySmartQueriesManager.get().loadAd(mInterstitialView, mEasySmartArgs,
                            new SASAdView.AdResponseHandler() {
                        @Override
                        public void adLoadingCompleted(final SASAdElement sasAdElement) {
                            ThreadUtil.postInMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    // showAtLocation needs a live anchor that is attached to a
                                    // window, which a non-null window token confirms. Otherwise
                                    // this handler's own failure path closes the ad and reports
                                    // the error.
                                    if (mAttachView == null || mAttachView.get() == null
                                            || mAttachView.get().getWindowToken() == null) {
                                        adLoadingFailed(new EasyNoAttachViewException());
                                        return;
                                    }
                                    try {
                                        mWindow.showAtLocation(mAttachView.get(), Gravity.TOP, 0, 0);
                                        // The base adapter's hook runs before the listener's
                                        // method of the same name.
                                        onInterstitialLoaded();
                                        if (listener != null) {
                                            listener.onInterstitialLoaded();
                                        }
                                        long duration = sasAdElement.getAdDuration();
                                        // A negative duration means no auto-close. For example, a
                                        // duration of 5000 runs the task after 5 seconds on the
                                        // timer thread, and a duration of 0 runs it at once.
                                        if (duration >= 0) {
                                            mTimeoutTimer = new Timer();
                                            mTimeoutTimer.schedule(new TimerTask() {
                                                @Override
                                                public void run() {
                                                    // Set before the post, so any onClose that runs
                                                    // afterwards skips its own dismissal report.
                                                    mTimeout = true;
                                                    ThreadUtil.postInMainThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            close();
                                                            if (listener != null) {
                                                                // dismissed by timeout
                                                                listener.onInterstitialDismissed(4);
                                                            }
                                                        }
                                                    });
                                                }
                                            }, duration);
                                        }
                                    } catch (Exception e) {
                                        // Any exception from showing the popup or from the
                                        // callbacks takes the same close-and-report path as a
                                        // failed load.
                                        adLoadingFailed(e);
                                    }
                                }
                            });
                        }

                        @Override
                        public void adLoadingFailed(final Exception e) {
                            ThreadUtil.postInMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Every asynchronous failure ends with onNoInterstitialToLoad;
                                    // other errors are preceded by onInterstitialFailed.
                                    close();
                                    if (listener != null) {
                                        // A missing ad is only reported as no interstitial to load
                                        if (!SASNoAdToDeliverException.class.isInstance(e)) {
                                            listener.onInterstitialFailed(e);
                                        }
                                        listener.onNoInterstitialToLoad();
                                    }
                                }
                            });
                        }
                    });
                } catch (final Exception e) {
                    // Exceptions thrown synchronously while setting the listener or starting the
                    // load are reported only as onInterstitialFailed, without
                    // onNoInterstitialToLoad.
                    ThreadUtil.postInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            close();
                            if (listener != null) {
                                listener.onInterstitialFailed(e);
                            }
                        }
                    });
                }
            }
        } else {
            ThreadUtil.postInMainThread(new Runnable() {
                @Override
                public void run() {
                    close();
                    if (listener != null) {
                        listener.onInterstitialFailed(new EasyNoArgsException());
                    }
                }
            });
        }
    }

    /**
     * Runs under the lock and also resets the SDK view, returning the adapter to the state it has
     * before a load.
     */
    private void reset() {
        synchronized (AD_VIEW_LOCK) {
            if (mInterstitialView != null) {
                mInterstitialView.reset();
            }
            if (mWindow != null) {
                mWindow.dismiss();
            }
            cancelTimeOutTimer();
            mTimeoutTimer = null;
            mTimeout = false;
            mDismissed.set(false);
        }
    }

    @Override
    public void onDestroy() {
        synchronized (AD_VIEW_LOCK) {
            close();
            if (mInterstitialView != null) {
                mInterstitialView.setAdOpenListener(null);
                mInterstitialView.onDestroy();
            }
        }
    }

    @StyleRes
    public void setAnimationStyle(int animationStyle) {
        this.mAnimationStyle = animationStyle;
        synchronized (AD_VIEW_LOCK) {
            if (mWindow != null) {
                mWindow.setAnimationStyle(animationStyle);
            }
        }
    }

    @IdRes
    public void setBackgroundColor(int backgroundColor) {
        this.mBackgroundColor = backgroundColor;
        synchronized (AD_VIEW_LOCK) {
            if (mWindow != null) {
                mWindow.setBackgroundDrawable(new ColorDrawable(backgroundColor));
            }
        }
    }

    /**
     * An IllegalArgumentException from dismiss is logged and swallowed, so close() and onClose
     * still go on to notify the listener.
     */
    private void dismissPopupWindow() {
        synchronized (AD_VIEW_LOCK) {
            if (mWindow != null) {
                try {
                    mWindow.dismiss();
                } catch (IllegalArgumentException e) {
                    Log.w(TAG, "Unable to properly dismiss popup", e);
                }
            }
        }
    }

    /**
     * Cancelling stops a pending timeout; the field keeps the cancelled timer until reset() sets
     * it to null.
     */
    private void cancelTimeOutTimer() {
        if (mTimeoutTimer != null) {
            mTimeoutTimer.cancel();
            mTimeoutTimer.purge();
        }
    }

    /**
     * Cancels the timer first so a pending timeout cannot fire after closing, then dismisses the
     * popup, then detaches the open listener so that later SDK click or close callbacks are
     * dropped.
     */
    protected void close() {
        cancelTimeOutTimer();
        dismissPopupWindow();
        synchronized (AD_VIEW_LOCK) {
            if (mInterstitialView != null) {
                mInterstitialView.setAdOpenListener(null);
            }
        }
    }

}
