/*
 * Lazily created singleton that tracks whether the app is in the background and which activity was
 * last created, started or resumed. setApplicationInBackground and setApplicationInForeground act
 * only on a real change of state and then notify the listeners held in a WeakLinkedSet. Going to
 * the background also stores a wall-clock timestamp in shared preferences so that it outlasts the
 * process. The last activity is held through a WeakReference so that this manager does not keep it
 * alive.
 */
package com.gardenor.core.application.managers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.gardenor.util.collection.weak.WeakLinkedSet;

import java.lang.ref.WeakReference;
import java.util.Set;

public class EasyApplicationStateManager {

    public interface EasyApplicationStateListener {
        void onBecameForeground(Activity toActivity, long millisInBackground);

        void onBecameBackground();
    }

    private static final String STATE_PREFS = "easy_state_prefs";
    private static final String LAST_BACKGROUND_TIMESTAMP = "lastBackgroundTimestamp";

    private static EasyApplicationStateManager sInstance;

    private Context mContext;

    /**
     * elapsedRealtime value taken on the latest move to the background, used to measure time away.
     * It is 0 until the first move.
     */
    private long mBackgroundTimestamp;
    /**
     * Starts false, so the first resume after launch notifies no listener.
     */
    private boolean mInBackground;

    private Set<EasyApplicationStateListener> mListeners = new WeakLinkedSet<>();
    private WeakReference<Activity> mLastActivity;

    private EasyApplicationStateManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used, and only as its application context, so the singleton
     * does not hold an activity.
     */
    public static EasyApplicationStateManager get(Context ctx) {
        if (sInstance == null) {
            sInstance = new EasyApplicationStateManager(ctx);
        }
        return sInstance;
    }

    public void addStateListener(EasyApplicationStateListener listener) {
        this.mListeners.add(listener);
    }

    public void removeStateListener(EasyApplicationStateListener listener) {
        this.mListeners.remove(listener);
    }

    private void notifyOnBecameForeground(Activity toActivity) {
        for (EasyApplicationStateListener listener : this.mListeners) {
            // Example: backgrounded at elapsedRealtime 10000 and resumed at 25000, listeners
            // receive 15000 ms. This clock is unaffected by wall-clock changes.
            long foregroundTimestamp = SystemClock.elapsedRealtime();
            long elapsedTime = foregroundTimestamp - mBackgroundTimestamp;
            listener.onBecameForeground(toActivity, elapsedTime);
        }
    }

    private void notifyOnBecameBackground() {
        for (EasyApplicationStateListener listener : this.mListeners) {
            listener.onBecameBackground();
        }
    }

    protected void setApplicationInForeground(Activity toActivity) {
        if (this.mInBackground) {
            this.mInBackground = false;
            notifyOnBecameForeground(toActivity);
        }
    }

    protected void setApplicationInBackground() {
        if (!this.mInBackground) {
            this.mInBackground = true;
            this.mBackgroundTimestamp = SystemClock.elapsedRealtime();
            // Stores wall-clock time because elapsedRealtime restarts at boot, while this value is
            // read back across processes.
            SharedPreferences prefs = mContext.getSharedPreferences(STATE_PREFS, Context.MODE_PRIVATE);
            prefs.edit().putLong(LAST_BACKGROUND_TIMESTAMP, System.currentTimeMillis()).apply();
            notifyOnBecameBackground();
        }
    }

    public long getLastBackgroundTimestamp() {
        SharedPreferences prefs = mContext.getSharedPreferences(STATE_PREFS, Context.MODE_PRIVATE);
        // Returns 0 if no background timestamp was ever stored.
        return prefs.getLong(LAST_BACKGROUND_TIMESTAMP, 0);
    }

    public Activity getLastActivity() {
        return mLastActivity == null ? null : mLastActivity.get();
    }

    public boolean hasActiveActivity() {
        // False when no activity is recorded, when it has been collected, or when it is finishing.
        return getLastActivity() != null && !getLastActivity().isFinishing();
    }

    /*package*/
    void setActivityChange(Activity activity, boolean start) {
        if (start) {
            // Replaces the reference only for a different activity, so repeated create, start and
            // resume calls for one activity keep a single reference.
            if (mLastActivity == null || mLastActivity.get() != activity) {
                mLastActivity = new WeakReference<Activity>(activity);
            }
        } else {
            // Clears only if the recorded activity is the one going away. Example: A starts, B
            // starts and is recorded, then A stops, and B stays recorded.
            if (mLastActivity != null && mLastActivity.get() == activity) {
                mLastActivity = null;
            }
        }
    }
}
