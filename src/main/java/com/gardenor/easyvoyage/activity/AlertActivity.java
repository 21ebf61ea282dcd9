/*
 * Hosts the alert list: openMe starts it with no extras and no result expected, the content is a
 * fresh AlertFragment, and the toolbar shows an inflated custom view instead of a title.
 */
package com.gardenor.easyvoyage.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;

import com.gardenor.core.coordinator.models.EasyToolbarParams;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.fragment.AlertFragment;

public class AlertActivity extends EVToolbarActivity {

    public static void openMe(Activity activity) {
        Intent intent = new Intent(activity, AlertActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activateHomeAsUp();
    }

    @Override
    public Fragment getContentFragment() {
        return AlertFragment.newInstance();
    }

    @SuppressLint("InflateParams")
    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        // Inflated with no parent; the view is handed to the toolbar params rather than attached
        // here, hence the lint suppression.
        params.toolbarCustomView = LayoutInflater.from(this).inflate(R.layout.toolbar_alert, null);
        return params;
    }
}
