/*
 * Registers lifecycle callbacks so that each destroyed activity reaches watch. watch keeps the
 * activity only through a WeakReference and posts a delayed check on one shared HandlerThread. The
 * check requests garbage collection and logs a warning if the reference still holds the activity.
 * installOnApplication must run before any activity is destroyed, because watch posts to
 * sWatchHandler.
 */
package com.gardenor.util.memory;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * A small activity leak watcher: some seconds after an activity is destroyed, a background thread
 * runs the garbage collector and logs a warning when the activity is still reachable.
 */
public class LeakDelegate {

    private static final String TAG = "LeakDelegate";
    /**
     * The delay gives the destroyed activity time to be released before the check.
     */
    private static final long CHECK_DELAY_MS = 5000;

    private static Handler sWatchHandler;

    private LeakDelegate() {
    }

    /**
     * Starts watching the activities of the application. The watch thread is shared.
     */
    public static synchronized void installOnApplication(Application application) {
        // Only the first call creates the thread, and synchronized stops two concurrent calls from
        // creating two.
        if (sWatchHandler == null) {
            HandlerThread thread = new HandlerThread(TAG);
            thread.start();
            sWatchHandler = new Handler(thread.getLooper());
        }
        // Each call registers another set of callbacks, so two calls watch every activity twice.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                watch(activity);
            }
        });
    }

    private static void watch(Activity activity) {
        final WeakReference<Activity> reference = new WeakReference<>(activity);
        // The name is copied now so that the delayed task holds no strong reference, which would
        // itself keep the activity reachable.
        final String name = activity.getClass().getName();
        sWatchHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // gc is only a request, so a reference that is still set marks a possible leak,
                // not a certain one.
                Runtime.getRuntime().gc();
                if (reference.get() != null) {
                    Log.w(TAG, "Possible leak: " + name + " is still reachable after onDestroy");
                }
            }
        }, CHECK_DELAY_MS);
    }
}
