/*
 * Tracks whether the app is being opened for the first time with one boolean flag in the
 * open_app_pref preferences file.
 */
package com.gardenor.easyvoyage.data;

import android.content.Context;

import com.gardenor.easyvoyage.util.PreferenceUtil;

public class OpenAppPref {

    private static final String FILE_NAME = "open_app_pref";
    private static final String KEY_FIRST_OPENED = "key_first_opened";

    private OpenAppPref () {}

    /**
     * The flag is read before false is written, so only the first call ever returns true. Every
     * later call, even in the same run, returns false.
     */
    public static boolean isFirstOpened(Context context) {
        boolean isFirstOpened = PreferenceUtil.with(context, FILE_NAME).getBoolean(KEY_FIRST_OPENED, true);
        PreferenceUtil.editor(context, FILE_NAME).putBoolean(KEY_FIRST_OPENED, false).apply();
        return isFirstOpened;
    }
}
