package com.gardenor.util.thread;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtil {

    private ThreadUtil() {
    }

    /**
     * Posts the runnable to the main thread's queue, to run after the current work there, even
     * when called from the main thread.
     */
    public static void postInMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
