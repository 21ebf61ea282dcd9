/*
 * Builds a bottom bar from the snackbar_filter layout that shows how many filters are active and
 * how many results they hide. Both texts use plural resources. make() inflates the content, wires
 * the scale animation callback, sets the background and fills both counts. After make() and before
 * showing, a caller may attach a reset action with setResetListener(). That action runs the
 * caller's listener and then dismisses the bar.
 */
package com.gardenor.easyvoyage.view.snackbar;

import android.support.annotation.NonNull;
import android.support.design.widget.BaseTransientBottomBar;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.activity.EVToolbarActivity;

public class FilterSnackbar extends BaseTransientBottomBar<FilterSnackbar> {

    /**
     * Passed to setDuration as a custom duration in milliseconds rather than one of the LENGTH_
     * constants.
     */
    private static final int DURATION_MILLIS = 5000;

    private FilterSnackbar(ViewGroup parent, View content, ContentViewCallback callback) {
        super(parent, content, callback);
    }

    /**
     * Unlike AlertSnackbar.show, this does not check the activity for null.
     */
    public static FilterSnackbar make(EVToolbarActivity activity, int totalFilterActivated, int totalHiddenResults) {
        return make(activity.getEasyCoordinatorLayout(), DURATION_MILLIS, totalFilterActivated, totalHiddenResults);
    }

    public static FilterSnackbar make(@NonNull final CoordinatorLayout parent, final int duration, int totalFilterActivated, int totalHiddenResults) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View contentView = inflater.inflate(R.layout.snackbar_filter, parent, false);
        final ContentViewCallback contentViewCallback = new ContentViewCallback(contentView);
        final FilterSnackbar snackbar = new FilterSnackbar(parent, contentView, contentViewCallback);
        snackbar.setDuration(duration);
        snackbar.getView().setBackgroundResource(R.color.filter_snackbar_background);
        // Both counts are written into views found under the bar's outer view. A layout that lacks
        // either id leaves that text unset and does not fail.
        setTotalFilterActivatedText(snackbar.getView(), totalFilterActivated);
        setTotalHiddenResultsText(snackbar.getView(), totalHiddenResults);
        return snackbar;
    }

    /**
     * If the layout has no reset view, the listener is ignored. A later call replaces the earlier
     * wrapper, because a view holds only one click listener.
     */
    public void setResetListener(@NonNull final View.OnClickListener listener) {
        View view = getView().findViewById(R.id.snackbar_filter_reset);

        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The caller's listener runs before dismiss(), so it still sees the bar shown.
                    listener.onClick(v);
                    dismiss();
                }
            });
        }
    }

    /**
     * Set the text to show the number of hidden results.
     */
    private static void setTotalHiddenResultsText(View parent, int totalHidden) {
        TextView textView = (TextView) parent.findViewById(R.id.snackbar_hidden_results);
        if (textView != null) {
            // The count is passed twice: once to choose the plural form and once as the format
            // argument. With 1, the singular form gets 1. With 3, the plural form gets 3.
            String text = parent.getContext().getResources()
                    .getQuantityString(R.plurals.filter_snackbar_hidden_results, totalHidden, totalHidden);
            textView.setText(text);
        }
    }

    /**
     * Set the text to tell the user how many active filter the result page has.
     */
    private static void setTotalFilterActivatedText(View parent, int totalActivated) {
        TextView textView = (TextView) parent.findViewById(R.id.snackbar_filter_text);
        if (textView != null) {
            // Same two-use pattern as the hidden-results text: totalActivated picks the plural
            // form and also fills the number.
            String text = parent.getContext().getResources()
                    .getQuantityString(R.plurals.filter_snackbar_text, totalActivated, totalActivated);
            textView.setText(text);
        }
    }

    private static class ContentViewCallback implements BaseTransientBottomBar.ContentViewCallback {

        private View mContent;

        ContentViewCallback(View content) {
            mContent = content;
        }

        @Override
        public void animateContentIn(int delay, int duration) {
            // As in AlertSnackbar, the scale is reset to 0 first, so each entry animation grows
            // from collapsed.
            ViewCompat.setScaleY(mContent, 0f);
            ViewCompat.animate(mContent).scaleY(1f).setDuration(duration).setStartDelay(delay);
        }

        @Override
        public void animateContentOut(int delay, int duration) {
            ViewCompat.setScaleY(mContent, 1f);
            ViewCompat.animate(mContent).scaleY(0f).setDuration(duration).setStartDelay(delay);
        }
    }
}
