package com.gardenor.core.rate.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.gardenor.core.application.managers.EasyApplicationStateManager;
import com.gardenor.core.rate.activity.EasyRateActivity;
import com.gardenor.core.rate.interfaces.IEasyRateLauncherActivity;
import com.gardenor.util.application.AppsUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This class implements all the logic required for your app to show a rating popup
 * every X application launches.<br/>
 * <ul>
 * <li>Call decrement() each app launch; it checks the current app version and shows the popup when needed.</li>
 * <li>Call rateLater() if you come back from the Rate Me Activity without liking the app.</li>
 * <li>Call stopAsking(doNotAsk) if the user should not be asked again.</li>
 * <li>Call canAsk() to know whether you can ask user their rating.</li>
 * </ul>
 */
public final class EasyRateManager {

    /**
     * Log tag; the preference keys below are stored in the "easy_rating" file and must stay stable
     * across releases, or saved counters are lost.
     */
    private static final String TAG = "EasyRateManager";

    // Static final constants
    private static final String RATE_PREFS = "easy_rating";
    private static final String RECURRENCE = "recurrence";
    private static final String REMAINING = "remaining";
    private static final String LAST_CHECKED_VERSION = "lastCheckedVersion";
    private static final String DO_NOT_ASK = "doNotAsk";
    private static final String CAN_ASK = "canAsk";
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static EasyRateManager INSTANCE;
    private static final Object INIT_LOCK = new Object();
    // Attributes
    private Context mContext;
    private EasyRateHelper mRateHelper;
    private AtomicBoolean mRateActivityShown = new AtomicBoolean(false);

    // Static methods
    public static synchronized EasyRateManager get(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new EasyRateManager(context);
        }
        return INSTANCE;
    }

    // Constructor
    private EasyRateManager(Context context) {
        // Keeps the application context so the singleton never holds on to an Activity.
        mContext = context.getApplicationContext();
    }

    // Public methods
    public void init(EasyRateHelper rateHelper) {
        synchronized (INIT_LOCK) {
            mRateHelper = rateHelper;
        }
    }

    /**
     * Shares the lock with init() so a helper set on another thread is seen here.
     */
    private boolean checkInitialized() {
        synchronized (INIT_LOCK) {
            if (mRateHelper == null) {
                Log.e(TAG, "EasyRateManager must be initialized before any use.");
            }
            return mRateHelper != null;
        }
    }

    private SharedPreferences getPrefs() {
        return mContext.getSharedPreferences(RATE_PREFS, Context.MODE_PRIVATE);
    }

    public void onRateActivityFinished() {
        mRateActivityShown.set(false);
    }

    /***
     * Decrements the 'launches remaining' counter.
     * Display the Rate Me Activity if needed.
     * @return true if the Rate Me Activity is about to be shown
     */
    public synchronized boolean decrement() {
        boolean rate = false;
        if (checkInitialized()) {
            checkCurrentVersion();
            rate = launchRating(true);
        }
        return rate;
    }

    /**
     * Shows the popup once the counter reaches zero. The counter is saved only while the popup is
     * not triggered, so it stays at zero until rateLater() or stopAsking() resets it. With a
     * recurrence of 5, launches one to four store 4, 3, 2, 1, and the fifth launch triggers the
     * popup. Passing false checks without consuming a launch.
     */
    public boolean launchRating(final boolean decrement) {
        boolean rate = false;
        SharedPreferences preferences = getPrefs();
        // getRecurrence() runs before the read, so a changed recurrence resets REMAINING first and
        // the fresh value is read here.
        int remaining = preferences.getInt(REMAINING, getRecurrence());
        // Decrement the launch times
        remaining--;
        if (remaining <= 0 && !mRateActivityShown.get()) {
            rate = true;
            // Set before posting so further launches cannot queue a second popup until
            // onRateActivityFinished() clears it.
            mRateActivityShown.set(true);
            // The one-second delay lets the launched activity settle; both conditions are checked
            // again when the task runs, not now.
            MAIN_HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mRateHelper.hasActiveActivity(mContext) && canShowRating()) {
                        EasyRateActivity.startActivity(mContext);
                    } else {
                        // Nothing was shown, so the flag is released and a later launch can try
                        // again.
                        mRateActivityShown.set(false);
                    }
                }
            }, 1000);
        } else if (decrement) {
            preferences.edit().putInt(REMAINING, remaining).apply();
        }
        return rate;
    }

    private boolean canShowRating() {
        Activity lastActivity = EasyApplicationStateManager.get(mContext).getLastActivity();
        return mRateHelper.getLaunchingActivityClass() == null
                || (lastActivity != null
                && (mRateHelper.getLaunchingActivityClass().equals(lastActivity.getClass())
                || lastActivity instanceof IEasyRateLauncherActivity)
                && ((IEasyRateLauncherActivity) lastActivity).canLaunchRatingPopup());
    }

    /**
     * Gets the recurrence (number of launches to wait until the rate popup is shown).
     */
    private int getRecurrence() {
        // Without a helper, the recurrence is so large that the counter never reaches zero.
        int recurrence = Integer.MAX_VALUE;
        if (checkInitialized()) {
            recurrence = mRateHelper.getRecurrence();
            // Verify if the recurrence value has changed
            int oldRecurrence = getPrefs().getInt(RECURRENCE, Integer.MAX_VALUE);
            if (recurrence != oldRecurrence) {
                // Update the recurrence and reset the counter
                getPrefs().edit()
                        .putInt(RECURRENCE, recurrence)
                        .putInt(REMAINING, recurrence)
                        .apply();
            }
        }
        return recurrence;
    }

    /**
     * If the app has been updated, set the 'can ask' state to true until
     * stop asking is triggered from rate me activity.
     */
    public synchronized void checkCurrentVersion() {
        if (checkInitialized()) {
            SharedPreferences preferences = getPrefs();
            int currentVersion = AppsUtil.getPackageInfo(mContext).versionCode;
            // The MIN_VALUE default makes the first run count as an update. Only a higher version
            // code resets, so a downgrade does not.
            int lastCheckedVersion = preferences.getInt(LAST_CHECKED_VERSION, Integer.MIN_VALUE);
            if (currentVersion > lastCheckedVersion) {
                // Remember the checked app version and reset the counter
                preferences.edit()
                        .putBoolean(CAN_ASK, true)
                        .putInt(REMAINING, getRecurrence())
                        .putInt(LAST_CHECKED_VERSION, currentVersion)
                        .apply();
            }
        }
    }

    /***
     * Triggered from Rate Me activity when user clicks "later".
     * Resets the 'launches remaining' counter.
     */
    public synchronized void rateLater() {
        if (checkInitialized()) {
            getPrefs().edit().putInt(REMAINING, getRecurrence()).apply();
        }
    }

    /***
     * Triggered from Rate Me activity when user clicks "stop asking".
     * Stores 'do not ask', sets 'can ask' to false and resets the counter.
     */
    public synchronized void stopAsking(boolean doNotAsk) {
        if (checkInitialized()) {
            getPrefs().edit()
                    .putBoolean(DO_NOT_ASK, doNotAsk)
                    .putBoolean(CAN_ASK, false)
                    .putInt(REMAINING, getRecurrence())
                    .apply();
        }
    }

    /***
     * @return true if Rate Me activity can be shown
     */
    public synchronized boolean canAsk() {
        // A missing CAN_ASK means asking is allowed; a missing DO_NOT_ASK means it is not blocked.
        return checkInitialized() && !getPrefs().getBoolean(DO_NOT_ASK, false) && getPrefs().getBoolean(CAN_ASK, true);
    }

    public EasyRateHelper getRateHelper() {
        return mRateHelper;
    }
}
