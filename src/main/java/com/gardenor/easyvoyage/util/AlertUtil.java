/*
 * Static helpers that build an alert dialog in the app's AlertDialog style and show it at once.
 * They cover a yes/no question, a single-OK message, and a fixed network error message.
 */
package com.gardenor.easyvoyage.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;

import com.gardenor.easyvoyage.R;

public class AlertUtil {
    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private AlertUtil() {
    }

    public static void show(Context context, @StringRes int message,
                            DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        // Needs a context that can host a dialog, since show() is called immediately on the built
        // dialog.
        new AlertDialog.Builder(context, R.style.AlertDialog).setMessage(message)
                .setNegativeButton(R.string.no, negativeListener)
                .setPositiveButton(R.string.yes, positiveListener).show();
    }

    public static void showOkMessage(Context context, @StringRes int message,
                                     DialogInterface.OnClickListener positiveListener) {
        new AlertDialog.Builder(context, R.style.AlertDialog).setMessage(message)
                .setPositiveButton(R.string.ok, positiveListener).show();
    }

    /**
     * Passes no negative listener. The No button still appears, and pressing it only dismisses the
     * dialog.
     */
    public static void show(Context context, @StringRes int message, DialogInterface.OnClickListener positiveListener) {
        show(context, message, positiveListener, null);
    }

    public static void showDefaultErrorMessage(Context context) {
        // A null listener on OK means the button only dismisses the dialog.
        new AlertDialog.Builder(context, R.style.AlertDialog).setMessage(R.string.error_base_network)
                .setPositiveButton(R.string.ok, null).show();
    }
}
