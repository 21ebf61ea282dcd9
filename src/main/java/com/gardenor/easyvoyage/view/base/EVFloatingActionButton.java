/*
 * Builds the app's alert floating action button. It starts from the library's default button, then
 * sets its margins, a MoveUpBehavior, the alert icon, compat padding and elevation. There is one
 * static factory, and the private constructor blocks instances.
 */
package com.gardenor.easyvoyage.view.base;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;

import com.gardenor.core.floatingactionbutton.views.EasyFloatingActionButton;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.behavior.MoveUpBehavior;

/**
 * Custom wrapper for app floating action button creation.
 */
public class EVFloatingActionButton {
    //--------------------
    // CONSTRUCTOR
    //--------------------
    private EVFloatingActionButton() {
        // empty constructor
    }

    //--------------------
    // CREATION
    //--------------------
    public static FloatingActionButton createAlertFab(Context context) {
        FloatingActionButton fab = EasyFloatingActionButton.createDefaultFloatingActionButton(context);

        // add custom params
        Resources res = context.getResources();
        // The cast requires the default button to carry CoordinatorLayout params; any other params
        // type throws ClassCastException, and a null value fails at setMargins.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) fab.getLayoutParams();
        int marginBot = res.getDimensionPixelSize(R.dimen.result_fab_margin_bot);
        int marginRight = res.getDimensionPixelSize(R.dimen.result_fab_margin_right);
        // Only the right and bottom margins come from resources; left and top are set to zero.
        params.setMargins(0, 0, marginRight, marginBot);
        params.setBehavior(new MoveUpBehavior());

        fab.setImageResource(R.drawable.ic_alert_add);
        fab.setUseCompatPadding(true);
        fab.setCompatElevation(12f);
        return fab;
    }
}
