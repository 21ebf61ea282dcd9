/*
 * Lifecycle glue for the application. It passes activity events to the EasyApplicationStateManager
 * singleton, which tracks the current activity, marks the app backgrounded on
 * TRIM_MEMORY_UI_HIDDEN and foregrounded on resume. When a rate helper was given, it also listens
 * for returns to the foreground and counts them down in EasyRateManager, together with fresh
 * launches of the starting activity. init must be called before onCreate, because onCreate and
 * onTrimMemory use the stored application.
 */
package com.gardenor.core.application.managers;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.os.Bundle;

import com.gardenor.core.rate.manager.EasyRateHelper;
import com.gardenor.core.rate.manager.EasyRateManager;

public class EasyApplicationDelegate implements Application.ActivityLifecycleCallbacks, EasyApplicationStateManager.EasyApplicationStateListener {

    private Application mApplication;
    private EasyRateHelper mEasyRateHelper;

    /**
     * Equivalent to passing no rate helper, which disables all rate-related counting.
     */
    public void init(Application application) {
        init(application, null);
    }

    public void init(Application application, EasyRateHelper easyRateHelper) {
        mApplication = application;
        mEasyRateHelper = easyRateHelper;
    }

    public void onCreate() {
        mApplication.registerActivityLifecycleCallbacks(this);
        if (mEasyRateHelper != null) {
            EasyApplicationStateManager.get(mApplication).addStateListener(this);
            // The rate manager is given the helper before checkCurrentVersion runs on it.
            EasyRateManager.get(mApplication).init(mEasyRateHelper);
            EasyRateManager.get(mApplication).checkCurrentVersion();
        }
    }

    public void onTrimMemory(int level) {
        // TRIM_MEMORY_UI_HIDDEN arrives when all of the app's UI is hidden, so it is used as the
        // background signal. Other trim levels are ignored.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            EasyApplicationStateManager.get(mApplication).setApplicationInBackground();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        EasyApplicationStateManager.get(activity).setActivityChange(activity, true);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        EasyApplicationStateManager.get(activity).setActivityChange(activity, false);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        EasyApplicationStateManager.get(activity).setActivityChange(activity, true);
        // A null savedInstanceState means a fresh creation rather than a restore, so restored
        // activities never count toward the rate prompt.
        if (savedInstanceState == null && mEasyRateHelper != null) {
            Class<? extends Activity> startingActivityClass = mEasyRateHelper.getStartingActivity(activity);
            // A null starting class lets any freshly created activity count. Otherwise only
            // instances of that class count, and only while canAsk allows it.
            if ((startingActivityClass == null || startingActivityClass.isInstance(activity)) && EasyRateManager.get(activity).canAsk()) {
                EasyRateManager.get(activity).decrement();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Marks the app foreground before recording the activity. Listeners are notified only if
        // the app had been marked as in the background.
        EasyApplicationStateManager.get(activity).setApplicationInForeground(activity);
        EasyApplicationStateManager.get(activity).setActivityChange(activity, true);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        EasyApplicationStateManager.get(activity).setActivityChange(activity, false);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        EasyApplicationStateManager.get(activity).setActivityChange(activity, false);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // do nothing
    }

    @Override
    public void onBecameForeground(Activity toActivity, long millisInBackground) {
        // Each return to the foreground counts once, unless the helper ignores the activity being
        // returned to or canAsk is false.
        if (mEasyRateHelper != null && !mEasyRateHelper.ignoreActivity(toActivity) && EasyRateManager.get(toActivity).canAsk()) {
            EasyRateManager.get(toActivity).decrement();
        }
    }

    @Override
    public void onBecameBackground() {
        // do nothing
    }
}
