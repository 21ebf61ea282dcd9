/*
 * Shows a custom bottom bar, built from the snackbar_alert layout, inside an activity's
 * coordinator layout. show() is a null-guarded shortcut that calls make() with LENGTH_LONG and
 * shows the result at once. make() inflates the content and wraps it in the bar. It also hands the
 * same content view to a callback that scales it vertically from and to zero as the bar enters and
 * leaves.
 */
package com.gardenor.easyvoyage.view.snackbar;

import android.support.annotation.NonNull;
import android.support.design.widget.BaseTransientBottomBar;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.activity.EVToolbarActivity;

public class AlertSnackbar extends BaseTransientBottomBar<AlertSnackbar> {

    private AlertSnackbar(ViewGroup parent, View content, ContentViewCallback callback) {
        super(parent, content, callback);
    }

    /**
     * Does nothing when the activity is null, so callers may pass an activity that is already
     * gone.
     */
    public static void show(EVToolbarActivity activity){
        if(activity != null){
            AlertSnackbar.make(activity.getEasyCoordinatorLayout(),LENGTH_LONG).show();
        }
    }

    public static AlertSnackbar make(@NonNull final CoordinatorLayout parent, final int duration){

        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The content is inflated with the parent only for its layout params and is not attached,
        // because the bar places the content itself.
        final View contentView = inflater.inflate(R.layout.snackbar_alert, parent, false);
        final ContentViewCallback contentViewCallback = new ContentViewCallback(contentView);
        final AlertSnackbar snackbar = new AlertSnackbar(parent, contentView, contentViewCallback);
        snackbar.setDuration(duration);
        // The background goes on the bar's outer view, which wraps the inflated content.
        snackbar.getView().setBackgroundResource(R.color.alert_add_snackbar_background);

        return snackbar;
    }

    private static class ContentViewCallback implements BaseTransientBottomBar.ContentViewCallback {

        private View mContent;

        ContentViewCallback(View content) {
            mContent = content;
        }

        @Override
        public void animateContentIn(int delay, int duration) {
            // Scale is forced to 0 before the animation starts, so the content always grows from
            // collapsed, whatever scale a previous animation left.
            ViewCompat.setScaleY(mContent, 0f);
            ViewCompat.animate(mContent).scaleY(1f).setDuration(duration).setStartDelay(delay);
        }

        @Override
        public void animateContentOut(int delay, int duration) {
            ViewCompat.setScaleY(mContent, 1f);
            // This mirrors animateContentIn: it starts from full height and shrinks to zero after
            // the delay the bar supplies.
            ViewCompat.animate(mContent).scaleY(0f).setDuration(duration).setStartDelay(delay);
        }
    }
}
