/*
 * Reads, adds and removes the saved alerts held by AlertPref, and keeps analytics in step with
 * them. Each add or remove method writes to AlertPref first and then reads the full list back, so
 * the analytics calls that follow see the list as it is after the change. Null context or alert
 * arguments make these methods do nothing. getExpiredAlerts only reads: it picks the stored alerts
 * whose start is less than a day away from now.
 */
package com.gardenor.easyvoyage.alerts;

import android.content.Context;

import com.gardenor.easyvoyage.analytics.ga.GACustomDim;
import com.gardenor.easyvoyage.analytics.ga.GACustomDimBuilder;
import com.gardenor.easyvoyage.analytics.loca.AttributeLoca;
import com.gardenor.easyvoyage.analytics.loca.helper.AlertLocaHelper;
import com.gardenor.easyvoyage.data.AlertPref;
import com.gardenor.easyvoyage.model.Alert;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class AlertsManager {

    public static List<Alert> getExpiredAlerts(Context context) {
        List<Alert> alerts = AlertPref.getAlerts(context);
        List<Alert> expiredAlerts = new ArrayList<>();

        GregorianCalendar gregorianConstraintDate = new GregorianCalendar();
        long dateConstraint = gregorianConstraintDate.getTimeInMillis();
        // 1000 * 60 * 60 * 24 = 86,400,000 ms, one day.
        long oneDay = 1000l * 60 * 60 * 24;

        for (Alert alert : alerts) {
            Calendar calendar = alert.getStartDateAsCalendar();
            long alertDate = calendar.getTimeInMillis();
            // An alert counts as expired if it starts less than a day from now, and that includes
            // any start already in the past. For example, a start 10 hours ahead gives 36,000,000
            // < 86,400,000, so it is included, while a start 2 days ahead is not.
            if (alertDate - dateConstraint < oneDay) {
                expiredAlerts.add(alert);
            }
        }
        return expiredAlerts;
    }

    public static void addAlert(Context context, Alert alert) {
        if (context != null && alert != null) {
            AlertPref.addAlert(context, alert);
            List<Alert> alertList = AlertPref.getAlerts(context);
            // A list with exactly one entry after the add is taken to mean this is the first
            // alert, so the session dimension is set only at that point.
            if (alertList.size() == 1) {
                GACustomDimBuilder.updateSessionCustomDim(context, GACustomDim.HAS_ALERTS);
            }

            AttributeLoca.updateProfileAlertAdding(context);
            AlertLocaHelper.setProfileAlertsSubscriptionFromList(alertList);
        }
    }

    public static void removeAlerts(Context context, List<Alert> alerts) {
        if (context != null && alerts != null) {
            AlertPref.removeAlerts(context, alerts);
            List<Alert> alertList = AlertPref.getAlerts(context);
            // The count passed here is the size after removal, because the list is read again
            // after AlertPref.removeAlerts.
            AttributeLoca.updateProfileAlertRemoving(context, alertList.size());
            AlertLocaHelper.tagDeletedAlerts(context, alerts);
            AlertLocaHelper.setProfileAlertsSubscriptionFromList(alertList);
        }
    }

    public static void removeAlert(Context context, Alert alert) {
        if (context != null && alert != null) {
            AlertPref.removeAlert(context, alert);
            List<Alert> alertList = AlertPref.getAlerts(context);
            AttributeLoca.updateProfileAlertRemoving(context, alertList.size());
            AlertLocaHelper.tagDeletedAlert(context, alert);
            AlertLocaHelper.setProfileAlertsSubscriptionFromList(alertList);
        }
    }
}
