/*
 * Shows two switches that turn tip notifications and alert notifications on or off, stored through
 * NotificationPref. When the view is created, each switch gets its title and the stored state, and
 * only then its listener, so loading the saved state writes nothing back and sends no analytics. A
 * toggle saves the new state, sets a profile attribute and sends an analytics event; the tips
 * switch also refreshes the session's notifications custom dimension.
 */
package com.gardenor.easyvoyage.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.analytics.ga.GACustomDim;
import com.gardenor.easyvoyage.analytics.ga.GACustomDimBuilder;
import com.gardenor.easyvoyage.data.NotificationPref;
import com.gardenor.easyvoyage.view.filter.ItemSwitchView;

public class NotificationFragment extends EVBaseFragment {

    @BindView(R.id.fragment_notification_switch_tips) ItemSwitchView mSwitchTipsView;
    @BindView(R.id.fragment_notification_switch_alert) ItemSwitchView mSwitchAlertView;

    public static NotificationFragment newInstance() {
        return new NotificationFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notification;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initSwitches();
        // Listeners are attached after initSwitches sets the stored states, so those initial
        // setChecked calls cannot reach them.
        setSwitchPlanListener();
        setSwitchAlertListener();
    }

    /***********************************************************
     * SWITCH
     ***********************************************************/

    private void initSwitches() {
        mSwitchTipsView.setText(R.string.notification_plan_title);
        mSwitchAlertView.setText(R.string.notification_alert_title);
        mSwitchTipsView.setChecked(NotificationPref.isTipNotificationEnabled(getContext()));
        mSwitchAlertView.setChecked(NotificationPref.isAlertNotificationEnabled(getContext()));
    }

    private void setSwitchPlanListener() {
        mSwitchTipsView.setOnCheckedListener(new ItemSwitchView.SwitchOnCheckedListener() {
            @Override
            public void onChecked(String tag, boolean isChecked) {
                NotificationPref.setTips(getContext(), isChecked);
                // Only the tips switch refreshes the notifications custom dimension; the alert
                // switch does not.
                GACustomDimBuilder.updateSessionCustomDim(getContext(), GACustomDim.NOTIFICATIONS);
                tagEventTips(isChecked);

            }
        });
    }

    private void setSwitchAlertListener() {
        mSwitchAlertView.setOnCheckedListener(new ItemSwitchView.SwitchOnCheckedListener() {
            @Override
            public void onChecked(String tag, boolean isChecked) {
                NotificationPref.setAlerts(getContext(), isChecked);
                tagEventAlert(isChecked);
            }
        });
    }

    /***********************************************************
     * ANALYTICS
     ***********************************************************/

    private void tagEventTips(boolean isActivated) {
        // The tips switch maps to the "general_notifications" profile attribute, and its event
        // labels read activate or desactivate depending on the new state.
        setProfileAttributeLoca("general_notifications", isActivated);

        if (isActivated) {
            tagNotificationEvent("Clic_activate_notifications");
        } else {
            tagNotificationEvent("Clic_desactivate_notifications");
        }
    }

    private void tagEventAlert(boolean isActivated) {
        // The alert switch uses its own attribute and label pair, otherwise following the same
        // pattern as the tips switch.
        setProfileAttributeLoca("Alerting_activated", isActivated);

        if (isActivated) {
            tagNotificationEvent("Clic_activate_alerts");
        } else {
            tagNotificationEvent("Clic_desactivate_alerts");
        }
    }

    /**
     * Both switches share one category and action, so the label alone tells which switch changed
     * and in which direction.
     */
    private void tagNotificationEvent(String labelValue) {
        TagManager.ga()
                .event(Category.SETTINGS, "Notifications")
                .label(labelValue)
                .tag();
    }

    private void setProfileAttributeLoca(String attribute, boolean isActivated) {
        // The boolean is stored as the text "Yes" or "No" in the profile attribute.
        String attributeValue = isActivated ? "Yes" : "No";
        TagManager.loca().setProfileAttribute(attribute, attributeValue);
    }

}
