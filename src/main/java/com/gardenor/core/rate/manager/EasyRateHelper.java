package com.gardenor.core.rate.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gardenor.core.application.managers.EasyApplicationStateManager;
import com.gardenor.core.rate.activity.EasyRateActivity;
import com.gardenor.core.rate.interfaces.IEasyRateLauncherActivity;
import com.gardenor.core.splash.activities.EasySplashActivity;
import com.gardenor.util.collection.IterUtil;
import com.gardenor.util.contact.ContactUtil;
import com.gardenor.util.primitives.ReflectionUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class EasyRateHelper {

    /**
     * Needed to provide a default contact mail address in case of bad feedback
     *
     * @return a valid contact mail address
     */
    protected abstract String getSupportMailAddress();

    /**
     * Needed to provide a default contact mail subject in case of bad feedback
     *
     * @return a valid contact mail subject
     */
    protected abstract String getSupportMailSubject();

    /**
     * Tells the class which activity the rating popup should appear in.
     * If null, no restriction about which activity to launch in.
     * This activity class should inherit IEasyRateLauncherActivity.
     *
     * @return a IEasyRateLauncherActivity Class or null
     */
    public Class<? extends IEasyRateLauncherActivity> getLaunchingActivityClass() {
        // Null means the popup may appear over any activity. Otherwise the last resumed activity
        // must match and allow it through canLaunchRatingPopup().
        return null;
    }

    /**
     * Tags user feedback.
     *
     * @param context a valid Context
     * @param answer  the answer given by the user
     */
    public void tag(Context context, int answer) {
    }

    /**
     * Get the number of launches needed before showing up the rating pop up.
     * It will be saved for further use.
     * If the recurrence value changes, the launch counter is reset.
     *
     * @return the recurrence. Default is 5.
     */
    public int getRecurrence() {
        // EasyRateManager stores this value and resets the remaining-launches counter whenever it
        // differs from the stored one.
        return 5;
    }

    /**
     * Gets the 'starting' activity of this application (the main activity).
     *
     * @param context a valid Context
     * @return a Class inheriting Activity
     */
    public Class<? extends Activity> getStartingActivity(Context context) {
        // Returns null when the package has no launch intent, the intent has no component, or the
        // class name is empty.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent != null && launchIntent.getComponent() != null) {
            String activityName = launchIntent.getComponent().getClassName();
            if (!TextUtils.isEmpty(activityName)) {
                return ReflectionUtil.getClass(activityName);
            }
        }
        return null;
    }

    /**
     * Hook for apps that show interstitials in background. Does nothing by default.
     *
     * @param context the application context
     */
    public void disableNextBackgroundInterstitial(Context context) {
    }

    /**
     * Gets the activities for which the rating pop up should not appear in.
     * The default behaviour is to always return the splash screen and the
     * easy rate activity.
     *
     * @return a List of Activity classes
     */
    protected List<Class<? extends Activity>> getIgnoredActivities(Context context) {
        // Overrides that add entries should keep these two, so the popup never opens over the
        // splash or over itself.
        List<Class<? extends Activity>> ignoredActivities = new ArrayList<>();
        ignoredActivities.add(getSplashActivity(context));
        ignoredActivities.add(EasyRateActivity.class);
        return ignoredActivities;
    }

    /**
     * Check if the current activity is in an ignored activity list.
     * A null activity is always considered ignored.
     *
     * @param currentActivity the most recent activity of the application
     * @see #getIgnoredActivities(Context)
     */
    public boolean ignoreActivity(Activity currentActivity) {
        if (currentActivity != null) {
            // The current activity is passed as the Context for overrides that need one.
            List<Class<? extends Activity>> ignoredActivities = getIgnoredActivities(currentActivity);
            if (!IterUtil.isEmpty(ignoredActivities)) {
                for (Class<? extends Activity> ignoredActivity : ignoredActivities) {
                    if (ignoredActivity.isInstance(currentActivity)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Gets the splash activity class, which is ignored for the rating popup.
     *
     * @param context a valid Context
     * @return the splash Activity class
     */
    protected Class<? extends Activity> getSplashActivity(Context context) {
        return EasySplashActivity.class;
    }

    /**
     * Checks to see if there is any launched activity headed by the application context.
     *
     * @param context a valid Context
     * @return true if there is at least one activity launched, false otherwise
     */
    public boolean hasActiveActivity(Context context) {
        return EasyApplicationStateManager.get(context).hasActiveActivity();
    }

    /**
     * Triggers a mail intent pointing to the support mail address, with the support subject.
     *
     * @param context a valid Context
     */
    public void sendSupportMail(Context context) {
        ContactUtil.sendSupportMail(context, getSupportMailAddress(), getSupportMailSubject());
    }
}
