/*
 * Opens the date picker. openMe stores the current InputDateParam and which date to edit first in
 * the intent; getContentFragment reads both back through one BundleManager and passes them to
 * InputDateFragment, which owns the result.
 */
package com.gardenor.easyvoyage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.gardenor.core.coordinator.models.EasyToolbarParams;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.fragment.InputDateFragment;
import com.gardenor.easyvoyage.model.InputDateParam;
import com.gardenor.easyvoyage.util.BundleManager;

/**
 * Date picker. InputDateFragment sets the result (the InputDateParam) and finishes this screen.
 */
public class InputDateActivity extends EVToolbarActivity {

    /**
     * isFromStart tells whether the start date or the return date is edited first.
     */
    public static void openMe(Activity activity, InputDateParam dateParam, boolean isFromStart) {
        Intent intent = new Intent(activity, InputDateActivity.class);
        new BundleManager().attachInputDateParam(dateParam)
                .attachInputDateFrom(isFromStart)
                .into(intent);
        // The caller tells this answer apart from the other pickers by
        // HomeActivity.REQUEST_CODE_DATE.
        activity.startActivityForResult(intent, HomeActivity.REQUEST_CODE_DATE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activateHomeAsUp();
    }

    @Override
    public Fragment getContentFragment() {
        // One BundleManager bound to this activity serves both extract calls, which read what
        // openMe attached.
        BundleManager bundleManager = new BundleManager().from(this);
        return InputDateFragment.newInstance(bundleManager.extractInputDateParam(), bundleManager.extractInputDateFrom());
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.title = getString(R.string.date_input_title);
        return params;
    }
}
