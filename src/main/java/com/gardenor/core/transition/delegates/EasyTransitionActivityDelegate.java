package com.gardenor.core.transition.delegates;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.transition.Transition;
import android.view.Window;

/**
 * Supplies the window transitions of an activity. The defaults return null, which keeps the
 * platform transitions; subclasses override the getters.
 */
public class EasyTransitionActivityDelegate {

    /**
     * Sets the enter and exit transitions on the activity's window. Must run before the content
     * view is set. Window transitions exist only from Lollipop, so older versions get nothing.
     */
    public void onCreate(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            Transition enterTransition = getEnterTransition(activity);
            if (enterTransition != null) {
                window.setEnterTransition(enterTransition);
            }
            Transition exitTransition = getExitTransition(activity);
            if (exitTransition != null) {
                window.setExitTransition(exitTransition);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected Transition getEnterTransition(final Context context) {
        return null;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected Transition getExitTransition(final Context context) {
        return null;
    }
}
