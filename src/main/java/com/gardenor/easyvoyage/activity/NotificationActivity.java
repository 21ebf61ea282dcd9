/*
 * Hosts the notification settings in a toolbar screen. It is started with startActivity, not for a
 * result, so it returns nothing; its fragment takes no arguments and the toolbar gets only a
 * title.
 */
package com.gardenor.easyvoyage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.gardenor.core.coordinator.models.EasyToolbarParams;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.fragment.NotificationFragment;

/**
 * Notification settings screen opened from the settings. It hosts NotificationFragment.
 */
public class NotificationActivity extends EVToolbarActivity {

    public static void openMe(Activity activity) {
        Intent intent = new Intent(activity, NotificationActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activateHomeAsUp();
    }

    @Override
    public Fragment getContentFragment() {
        // No intent extras are read, so every launch shows the same fresh fragment.
        return NotificationFragment.newInstance();
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.title = getString(R.string.notification_title);
        return params;
    }
}
