/*
 * Holds the Localytics attribute names and keeps the alert profile attributes in line with the
 * stored alerts. The two update methods set Alerting_Quantity. They switch Alerting_Currently to
 * Yes when the count is 1 after adding, or to No when it is 0 after removing. They then resend
 * Alerting_Added, the destination city names of the alerts read from AlertPref. The count and the
 * on/off flag go through TagManager.loca(), while sendAlertingAdded calls the Localytics SDK
 * directly. getFormatted fills the %1$s patterns such as OPEN_APP and TO_STORE_APP.
 */
package com.gardenor.easyvoyage.analytics.loca;

import android.content.Context;

import com.localytics.android.Localytics;
import com.gardenor.analytics.TagManager;
import com.gardenor.easyvoyage.activity.InputClassActivity;
import com.gardenor.easyvoyage.data.AlertPref;
import com.gardenor.easyvoyage.model.Alert;
import com.gardenor.easyvoyage.model.InputDateParam;
import com.gardenor.easyvoyage.model.SearchParam;
import com.gardenor.easyvoyage.util.DateUtil;
import com.gardenor.easyvoyage.view.calendar.picker.model.CalendarDay;

import java.util.ArrayList;
import java.util.List;

public class AttributeLoca {
    /**
     * Joins the fields built by getAlertInfo.
     */
    private static final String ALERT_INFO_SEPARATOR = ",";
    //GENERAL
    public static final String FROM = "From";
    public static final String TO = "To";
    public static final String DATE = "Date";
    public static final String RETURN = "Return";
    public static final String SEARCHES = "Searches";
    public static final String FILTERED = "Filtered";
    public static final String SHARED = "Shared";
    public static final String CLICK = "Click";
    public static final String FILTERS = "Filters";
    public static final String FLEXIBILITY = "Flexibility";
    public static final String DISPLAY = "Display";
    public static final String POSITION_LIST = "Position_List";
    public static final String PARTNER = "Partner";
    public static final String PRICE_LOWER = "Price_Lower";
    public static final String RATING = "Rating";
    public static final String LOADING_RESULT = "Loading_Result";
    public static final String SHARE = "Share";
    public static final String HOME = "Home";
    public static final String ENABLED = "Enabled";
    public static final String PASSENGERS = "Passengers";
    public static final String PASSENGERS_NUMBER = "Passengers_Number";
    public static final String SOURCE = "Source";
    public static final String CATEGORY = "Category";
    //ALERTS
    public static final String ALERTING_CURRENTLY = "Alerting_Currently";
    public static final String ALERTING_ADDED = "Alerting_Added";
    public static final String ALERTING_QUANTITY = "Alerting_Quantity";
    public static final String ALERT_ACTIVATED = "Alert_Activated";
    public static final String ALERT_DELETED = "Alert_Deleted";
    public static final String ALERTING_ACTIVATED = "Alerting_activated";
    //FILTERS
    public static final String AIRLINES = "Airlines";
    //OTHERS
    public static final String FEEDBACK = "Feedback_sent";
    public static final String LEGAL = "Legal";
    public static final String CGU = "CGU";
    //APP RELATED
    public static final String OPEN_APP = "Open_%1$s";
    public static final String TO_STORE_APP = "ToStore_%1$s";

    /**
     * Spaces in the value are turned into underscores before it is put into the pattern. For
     * example, OPEN_APP with "My App" gives "Open_My_App". The value must not be null.
     */
    public static String getFormatted(String attribute, String value) {
        value = value.replace(" ", "_");
        return String.format(attribute, value);
    }

    /**
     * The count is read from the stored alerts, so it includes the new alert only if that alert is
     * already saved. A count of exactly 1 is taken as the first alert and sets Alerting_Currently
     * to Yes.
     */
    public static void updateProfileAlertAdding(Context context) {
        List<Alert> alerts = AlertPref.getAlerts(context);
        int size = alerts.size();
        if (size == 1) {
            updateAlertCurrently(true);
        }

        TagManager.loca().setProfileAttribute(AttributeLoca.ALERTING_QUANTITY, (long) size);

        sendAlertingAdded(alerts);
    }

    /**
     * Unlike the adding path, the count comes from the caller, while the city list is still read
     * from AlertPref. A count of 0 sets Alerting_Currently to No.
     */
    public static void updateProfileAlertRemoving(Context context, int size) {
        if (size == 0) {
            updateAlertCurrently(false);
        }
        TagManager.loca().setProfileAttribute(AttributeLoca.ALERTING_QUANTITY, (long) size);
        List<Alert> alerts = AlertPref.getAlerts(context);
        sendAlertingAdded(alerts);
    }

    private static void updateAlertCurrently(final boolean isAlertEnabled) {
        TagManager.loca().setProfileAttribute(AttributeLoca.ALERTING_CURRENTLY, isAlertEnabled ? AttributeValueLoca.YES : AttributeValueLoca.NO);
    }

    /**
     * Adds one city name per alert, keeping duplicates, so two alerts to the same city list it
     * twice. The full array is sent each time.
     */
    public static void sendAlertingAdded(List<Alert> alerts) {
        List<String> arrivals = new ArrayList<>();
        for (Alert alert : alerts) {
            arrivals.add(alert.getSearchParam().getReturnPlace().getCityName());
        }
        Localytics.setProfileAttribute(AttributeLoca.ALERTING_ADDED, arrivals.toArray(new String[]{}));
    }

    @Deprecated
    //TODO revoir format
    private static String getAlertInfo(Context context, Alert alert) {
        StringBuilder alertInfo = new StringBuilder();
        SearchParam searchParam = alert.getSearchParam();
        InputDateParam dateParam = searchParam.getDateParam();
        alertInfo.append(getFormattedDate(dateParam.getFirstDay()));
        alertInfo.append(ALERT_INFO_SEPARATOR);
        alertInfo.append(searchParam.getStartPlace().getCityName());
        alertInfo.append(ALERT_INFO_SEPARATOR);
        alertInfo.append(searchParam.getReturnPlace().getCityName());
        alertInfo.append(ALERT_INFO_SEPARATOR);
        if (dateParam.hasLastDay()) {
            alertInfo.append(dateParam.getLastDay());
            alertInfo.append(ALERT_INFO_SEPARATOR);
        }
        alertInfo.append(searchParam.getPassengerParam().getTotalSeats());
        alertInfo.append(ALERT_INFO_SEPARATOR);
        int travelerClass = searchParam.getClassParam().getTravelerClass();
        String classParam = InputClassActivity.getClassLabel(context, travelerClass);
        alertInfo.append(classParam);
        alertInfo.append(ALERT_INFO_SEPARATOR);
        return alertInfo.toString();
    }

    /**
     * Uses day/month/year, which differs from the year-month-day format used for Krux.
     */
    private static String getFormattedDate(CalendarDay calendarDay) {
        return DateUtil.getDate("dd/MM/yyyy", calendarDay.getCalendar());
    }
}
