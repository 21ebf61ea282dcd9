/*
 * Reports alert state and alert changes to Localytics. Profile attributes record whether any alert
 * exists and list each alert's criteria key. The add and delete calls send one user-action event,
 * then one info event per alert. Those entry points each build a new helper, so its attribute map
 * serves only that call. For each alert the map is cleared, filled from the alert's search
 * parameters by the add* methods, and then passed to TagManager.
 */
package com.gardenor.easyvoyage.analytics.loca.helper;

import android.content.Context;

import com.localytics.android.Localytics;
import com.gardenor.analytics.TagManager;
import com.gardenor.easyvoyage.activity.InputClassActivity;
import com.gardenor.easyvoyage.data.AlertPref;
import com.gardenor.easyvoyage.model.Alert;
import com.gardenor.easyvoyage.model.SearchParam;
import com.gardenor.easyvoyage.util.DateUtil;
import com.gardenor.easyvoyage.view.calendar.picker.model.CalendarDay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlertLocaHelper {

    /**
     * Attributes for the alert being tagged right now; tagAlerts rebuilds it from scratch for each
     * alert and never shares it between calls.
     */
    private final Map<String, String> mAttributeMap = new HashMap<>();

    private AlertLocaHelper() {
    }

    /**
     * A null list and an empty list both give "No", and a list with at least one alert gives
     * "Yes".
     */
    public static void tagAlertingCurrently(List<Alert> alerts) {
        boolean isAlerting = false;
        if (alerts != null && !alerts.isEmpty()) {
            isAlerting = true;
        }
        Localytics.setProfileAttribute("Alerting_Currently",
                isAlerting ? "Yes" : "No",
                Localytics.ProfileScope.APPLICATION);
    }

    public static void tagAlertingCurrently(Context context) {
        tagAlertingCurrently(
                AlertPref.getAlerts(context)
        );
    }

    public static void setProfileAlertSubscription(Context context) {
        List<Alert> subscriptions = AlertPref.getAlerts(context);
        setProfileAlertsSubscriptionFromList(subscriptions);
    }

    public static void setProfileAlertsSubscriptionFromList(List<Alert> alerts) {
        // The array keeps list order with one criteria key per alert, so an empty list sends an
        // empty array.
        String[] subscriptions = new String[alerts.size()];
        for (int i = 0; i < alerts.size(); i++) {
            subscriptions[i] = alerts.get(i).getCriteria().getKey();
        }
        Localytics.setProfileAttribute("subscriptions",
                subscriptions,
                Localytics.ProfileScope.APPLICATION);
    }

    /**
     * The whole batch gets a single "Alert_Activated" action event, followed by one
     * "Activated_alert_Info" event per alert in list order.
     */
    public static void tagAddedAlerts(Context context, List<Alert> alerts) {
        AlertLocaHelper alertLocaHelper = new AlertLocaHelper();
        alertLocaHelper.tagUserActionEvent("Alert_Activated");
        alertLocaHelper.tagAlerts(context, "Activated_alert_Info", alerts);
    }

    public static void tagDeletedAlerts(Context context, List<Alert> alerts) {
        AlertLocaHelper alertLocaHelper = new AlertLocaHelper();
        alertLocaHelper.tagUserActionEvent("Alert_Deleted");
        alertLocaHelper.tagAlerts(context, "Deleted_alert_Info", alerts);
    }

    /**
     * Wraps the single alert in a one-element list so it takes the same batch path: one
     * "Alert_Deleted" action event and one info event.
     */
    public static void tagDeletedAlert(Context context, Alert alert) {
        List<Alert> alerts = new ArrayList<>();
        alerts.add(alert);
        tagDeletedAlerts(context, alerts);
    }

    private void tagUserActionEvent(String attributeKey) {
        TagManager.loca().event("Alert_User_Actions")
                .attribute(attributeKey, "Yes")
                .tag();
    }

    private void tagAlerts(Context context, String event, List<Alert> alerts) {
        // prepare attributes
        for (Alert alert : alerts) {
            // Clearing is needed because "Return" is only added when a return day exists. Without
            // it, a one-way alert tagged after a round-trip alert would still carry the earlier
            // alert's "Return" value.
            mAttributeMap.clear();
            SearchParam searchParam = alert.getSearchParam();
            addDateStartAttribute(searchParam);
            addCityStartAttribute(searchParam);
            addCityReturnAttribute(searchParam);
            addDateReturnAttribute(searchParam);
            addTagPassengersNumberAttribute(searchParam);
            addCategoryAttribute(context, searchParam);
            // then tag
            TagManager.loca()
                    .event(event)
                    .attributes(mAttributeMap)
                    .tag();
        }
    }

    private void addDateStartAttribute(SearchParam searchParam) {
        String date = getFormattedDate(
                searchParam.getDateParam().getFirstDay()
        );
        mAttributeMap.put("Date", date);
    }

    private void addCityStartAttribute(SearchParam searchParam) {
        String cityName = searchParam.getStartPlace().getCityName();
        mAttributeMap.put("From", cityName);
    }

    private void addCityReturnAttribute(SearchParam searchParam) {
        String cityName = searchParam.getReturnPlace().getCityName();
        mAttributeMap.put("To", cityName);
    }

    /**
     * A one-way search has no last day, so "Return" is left out entirely rather than sent empty.
     */
    private void addDateReturnAttribute(SearchParam searchParam) {
        CalendarDay lastCalendar = searchParam.getDateParam().getLastDay();
        if (lastCalendar != null) {
            String date = getFormattedDate(lastCalendar);
            mAttributeMap.put("Return", date);
        }
    }

    private void addTagPassengersNumberAttribute(SearchParam searchParam) {
        int passNumber = searchParam.getPassengerParam().getTotalSeats();
        String passengersNumber = String.valueOf(passNumber);
        mAttributeMap.put("Passengers_Number", passengersNumber);
    }

    private void addCategoryAttribute(Context context, SearchParam searchParam) {
        // The class id is first mapped to a string resource id and then resolved through the
        // context, so the event carries the readable label rather than the number.
        int classId = searchParam.getClassParam().getTravelerClass();
        int classLabelId = InputClassActivity.getClassLabelId(classId);
        String traveller = context.getString(classLabelId);
        mAttributeMap.put("Category", traveller);
    }

    private String getFormattedDate(CalendarDay calendarDay) {
        // Uses a two-digit day, two-digit month and four-digit year joined by slashes, the same
        // format ResultInfoLocaHelper uses.
        return DateUtil.getDate("dd/MM/yyyy", calendarDay.getCalendar());
    }
}
