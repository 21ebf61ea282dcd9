/*
 * Screen for adding an alert. openMe places the given alert in the intent through BundleManager
 * and starts the screen for a result with request code 2. getContentFragment reads that alert back
 * to build its AddAlertFragment, and the toolbar shows a fixed title from resources.
 */
package com.gardenor.easyvoyage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.gardenor.core.coordinator.models.EasyToolbarParams;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.fragment.AddAlertFragment;
import com.gardenor.easyvoyage.model.Alert;
import com.gardenor.easyvoyage.util.BundleManager;

public class AddAlertActivity extends EVToolbarActivity {

    public static void openMe(Activity activity, Alert alert) {
        Intent intent = new Intent(activity, AddAlertActivity.class);
        new BundleManager().attachAlert(alert).into(intent);
        activity.startActivityForResult(intent, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, which installs the toolbar as action bar; before that there
        // is no action bar and the call would do nothing.
        activateHomeAsUp();
    }

    @Override
    public Fragment getContentFragment() {
        BundleManager bundle = new BundleManager().from(this);
        Alert alert = bundle.extractAlert();
        return AddAlertFragment.newInstance(alert);
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.title = getString(R.string.alert_add_title);
        return params;
    }
}
