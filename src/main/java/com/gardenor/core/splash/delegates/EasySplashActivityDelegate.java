package com.gardenor.core.splash.delegates;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;

import com.gardenor.core.ads.interstitial.delegates.EasyInterstitialDelegate;
import com.gardenor.core.ads.interstitial.managers.EasyInterstitialManager;
import com.gardenor.core.splash.interfaces.IEasySplashActivity;

/**
 * Delegate which allow the activity implementing the {@link IEasySplashActivity} interface to have methods linked to the splash screen.
 */
public class EasySplashActivityDelegate extends EasyInterstitialDelegate
{
    /**
     * Indicates that the step finished its work without error.
     */
    private static final int NO_ERROR = 0;

    /**
     * Indicates that the step finished its work with an error but it didn't stop the process from working.
     */
    private static final int RECOVERABLE_ERROR = 1;

    /**
     * Indicates that the step finished its work with an error and it stopped the process from working.
     */
    private static final int FATAL_ERROR = 2;

    /**
     * Minimum time to wait between the activity creation and the next call.
     */
    private static final long MIN_DURATION = 1_000;

    /**
     * Guards the step counter and the finished, interrupted and fatal flags, so that step
     * callbacks and the posted checks in tryToGoToNext see a consistent state.
     */
    private final Object mStateLock = new Object();

    /**
     * Bound to the main looper, so delayed checks run tryToGoToNext on the UI thread whatever
     * thread scheduled them.
     */
    @NonNull
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Number of steps to complete in order for the activity to go to next one.
     */
    private int mNbSplashSteps;

    /**
     * Time stamp at which the activity was created.
     */
    private long mStartTimestamp;

    /**
     * Boolean indicating if the interstitial has finished (shown or not).
     */
    private boolean mInterFinished;
    /**
     * Set when the ad loads and when it is dismissed; onResume needs both before it resumes an
     * interrupted splash.
     */
    private boolean mInterstitialLoaded;
    private boolean mInterstitialDismissed;

    /**
     * Boolean indicating if the splash ended through an interruption (click on the interstitial or interstitial saved).
     */
    private boolean mInterrupted;

    /**
     * Number of steps that isn't finished yet.
     */
    private int mRemainingSteps;

    /**
     * Boolean indicating that at least one step returned a fatal error.
     */
    private boolean mFatalError;

    /**
     * Constructor.
     *
     * @param splashActivity {@link IEasySplashActivity} parent.
     */
    public EasySplashActivityDelegate(@NonNull final IEasySplashActivity splashActivity)
    {
        super(splashActivity);
        // The step count is read once here; each onCreate resets the remaining counter from this
        // value.
        mNbSplashSteps = splashActivity.getNbSplashSteps();
    }

    @Override
    public void onCreate(final Context appContext, final Bundle savedInstanceState)
    {
        super.onCreate(appContext, savedInstanceState);

        // Reset on every creation. Without an interstitial adapter the ad counts as already
        // finished, so only the steps and the minimum duration gate the transition.
        synchronized (mStateLock)
        {
            mInterFinished = (mInterstitialAdapter == null);
            mInterrupted = false;
            mRemainingSteps = mNbSplashSteps;
            mFatalError = false;
        }

        // With nothing to wait for, no callback would ever call tryToGoToNext, so a check is
        // posted after MIN_DURATION. It passes false because the duration has already elapsed.
        if (mInterstitialAdapter == null && mNbSplashSteps == 0)
        {
            // No interstitial, no steps. We are going to wait the MIN_DURATION and then force go to next
            mMainHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    tryToGoToNext(false);
                }
            }, MIN_DURATION);
        }
        else
        {
            // Otherwise, if the wait needed is not a constant because of the interstitial which has a display time equals to "saved time + showTime"
            // We need to know when we started loading the interstitial in order to know when showTime is elapsed.
            synchronized (mStateLock)
            {
                // The start time is recorded only on this path; the path with no interstitial and
                // no steps never compares against it.
                mStartTimestamp = System.currentTimeMillis();
            }
        }
    }

    /**
     * Resumes the flow when the splash was interrupted after the interstitial has been loaded and dismissed.
     */
    public void onResume()
    {
        // Resumes only after an interruption that followed a loaded and dismissed ad. The flag is
        // cleared first, so goToNext then reports a non-interrupted finish.
        if (mInterstitialAdapter != null && mInterrupted && mInterstitialDismissed && mInterstitialLoaded)
        {
            synchronized (mStateLock)
            {
                mInterrupted = false;
            }
            tryToGoToNext(false);
        }
    }

    public void onPostCreate(final Context context)
    {
        if (mInterstitialAdapter != null)
        {
            launchInterstitial(context);
        }
    }

    /**
     * Loads the interstitial only if the last one was shown longer ago than the ignore timeout.
     */
    public void launchInterstitial(final Context context)
    {
        // Time since the manager's last recorded interstitial. With a 60000 ms ignore timeout and
        // a last ad 30000 ms ago, no ad is loaded and the splash proceeds as if there were none.
        final long elapsedSinceLastInterstitial = System.currentTimeMillis()
                - EasyInterstitialManager.getInstance(context).getLastInterTimestamp();
        if (mInterstitialAdapter != null && elapsedSinceLastInterstitial > mInterstitialAdapter.getIgnoreTimeout())
        {
            mInterstitialAdapter.loadInterstitial(context, this);
        }
        else
        {
            // Also reached when the adapter is null; this marks the interstitial finished and
            // retries with the minimum duration.
            onNoInterstitialToLoad();
        }
    }

    /**
     * The empty override keeps the parent's foreground handling from running for the splash.
     */
    @Override
    public void onBecameForeground(Activity activity, long elapsedTimeSinceBackground)
    {
    }

    @Override
    public void onInterstitialClicked()
    {
        synchronized (mStateLock)
        {
            // Marked before the parent handles the click, so a later dismissal or resume sees the
            // interruption.
            mInterrupted = true;
        }
        super.onInterstitialClicked();
    }

    @Override
    public void onInterstitialDismissed(final int reason)
    {
        super.onInterstitialDismissed(reason);
        mInterstitialDismissed = true;
        // Counts the dismissal only once, and never after onNoInterstitialToLoad has already
        // finished the interstitial.
        if (!mInterFinished)
        {
            synchronized (mStateLock)
            {
                // Some dismissal reasons also mark the splash as interrupted; |= keeps an earlier
                // interruption, such as one from a click.
                mInterrupted |= (reason == 6) || (reason == 1);
                mInterFinished = true;
            }
            // The minimum-duration wait applies only to reason 4. Other reasons go to next as soon
            // as all steps are done.
            tryToGoToNext(reason == 4);
        }
    }

    @Override
    public void onInterstitialLoaded()
    {
        super.onInterstitialLoaded();

        // Interstitial has been loaded and will be display shortly.
        // If we were supposed to stop immediately, we save the information because the activity is on pause and we will stop the activity at next resume.
        mInterstitialLoaded = true;
    }

    /**
     * A failed interstitial will not show either, so the splash goes on as with nothing to load.
     */
    @Override
    public void onInterstitialFailed(final Exception exception)
    {
        super.onInterstitialFailed(exception);
        finishWithoutInterstitial();
    }

    @Override
    public void onNoInterstitialToLoad()
    {
        super.onNoInterstitialToLoad();
        finishWithoutInterstitial();
    }

    private boolean isSplashAlive()
    {
        final Object activity = (mActivity != null) ? mActivity.get() : null;
        return !(activity instanceof Activity) || !(((Activity) activity).isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) activity).isDestroyed()));
    }

    private void finishWithoutInterstitial()
    {
        // Same once-only guard as onInterstitialDismissed.
        if (!mInterFinished)
        {
            synchronized (mStateLock)
            {
                mInterFinished = true;
            }
            // No ad will show, so the splash still honours MIN_DURATION from creation.
            tryToGoToNext(true);
        }
    }

    /**
     * Method to call when a step in the process finished successfully without any error.
     */
    public void onStepSuccess()
    {
        onStepFinished(NO_ERROR);
    }

    /**
     * Method to call when a step is finished with an error.
     *
     * @param fatalError boolean indicating if this error stopped the work of the step or if the work finished anyway and it didn't stop the process.
     */
    public void onStepError(final boolean fatalError)
    {
        onStepFinished(fatalError ? FATAL_ERROR : RECOVERABLE_ERROR);
    }

    /**
     * Method called by the step to know if the step just succeeded or succeeded with an error or failed.
     *
     * @param state state returned by the step.
     */
    private void onStepFinished(@SuppressWarnings("SameParameterValue") final int state)
    {
        synchronized (mStateLock)
        {
            // Each call consumes one step. Extra calls push the counter below zero, which
            // tryToGoToNext still treats as done. A fatal error stays set until the next onCreate.
            mRemainingSteps--;
            mFatalError |= (state == FATAL_ERROR);
        }
        tryToGoToNext(true);
    }

    /**
     * Method to know if the activity has prepared all the information in order to go to next screen or not.
     * <p/>
     * It is called when the interstitial is finished but it added a condition if there is still remaining steps. If not, it can go to next.
     * <p/>
     * If the interstitial is finished and all the steps are over, it checks how much time is missing to it can go to next.
     */
    @UiThread
    protected void tryToGoToNext(boolean waitForMinDurationIfNecessary)
    {
        // Acts only once the interstitial is finished and no steps remain; otherwise a later
        // callback calls this again.
        synchronized (mStateLock)
        {
            if (mInterFinished && mRemainingSteps <= 0)
            {
                // Compute the current timestamp and the end timestamp
                final long timestamp = System.currentTimeMillis();
                // if needs to wait and we didn't reach the minimum time, we renew a check in X ms
                if (waitForMinDurationIfNecessary && (timestamp - mStartTimestamp) < MIN_DURATION)
                {
                    // Reschedules for the remaining time: started at 10000 and now 10300 gives a
                    // 700 ms delay. The rerun passes false, so it goes next without checking
                    // again.
                    mMainHandler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            tryToGoToNext(false);
                        }
                    }, MIN_DURATION - timestamp + mStartTimestamp);
                }
                else if (mActivity != null && mActivity.get() != null && isSplashAlive())
                {
                    // Go to next; a check posted by a splash that has since finished or been
                    // destroyed does nothing.
                    ((IEasySplashActivity) mActivity.get()).goToNext(mInterrupted, mFatalError);
                }
            }
        }
    }
}
