/*
 * Opens app-private SharedPreferences files by name. with returns null for a null context, and
 * editor starts an edit on the file that with opens.
 */
package com.gardenor.easyvoyage.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared preferences utils.
 */
public class PreferenceUtil {

    private PreferenceUtil() {
    }

    public static SharedPreferences with(Context context, String fileName) {
        return context != null ? context.getSharedPreferences(fileName, Context.MODE_PRIVATE) : null;
    }

    public static SharedPreferences.Editor editor(Context context, String fileName) {
        return with(context, fileName).edit();
    }
}
