/*
 * Finds the Activity behind a Context by walking down its chain of base contexts.
 */
package com.gardenor.util.context;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ContextUtil {

    private ContextUtil() {
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found. May return null.
     */
    public static Activity scanForActivity(Context context) {
        // A wrapper whose base context is null ends the walk here.
        if (context == null) return null;
        else if (context instanceof Activity) return (Activity) context;
        else if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }

        // A context that is neither an Activity nor a wrapper ends the walk without an Activity.
        return null;
    }
}
