package com.gardenor.util.screen;

import android.content.Context;
import android.content.res.Configuration;

public class ScreenUtil {

    private ScreenUtil() {
    }

    /**
     * Current width of the screen in pixels (it changes with the orientation).
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isOrientationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
