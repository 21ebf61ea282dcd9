package com.gardenor.core.floatingactionbutton.views;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.Gravity;
import android.view.ViewGroup;

/**
 * Floating action button meant to be added to a CoordinatorLayout from code.
 */
public class EasyFloatingActionButton extends FloatingActionButton {

    public EasyFloatingActionButton(Context context) {
        super(context);
    }

    /**
     * The button is given CoordinatorLayout params, anchored at the bottom end corner, so callers
     * can add behaviours and margins before adding it to the coordinator.
     */
    public static FloatingActionButton createDefaultFloatingActionButton(Context context) {
        EasyFloatingActionButton fab = new EasyFloatingActionButton(context);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.END;
        fab.setLayoutParams(params);
        return fab;
    }
}
