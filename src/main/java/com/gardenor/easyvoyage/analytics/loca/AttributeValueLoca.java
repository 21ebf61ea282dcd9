/*
 * Holds the values paired with the Localytics attribute names, and builds the date value of a
 * search. YES and NO are what AttributeLoca writes to Alerting_Currently. getAttributeLocaDates
 * formats the first day and, when present, the last day as day/month/year and joins them with "&".
 */
package com.gardenor.easyvoyage.analytics.loca;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.gardenor.easyvoyage.model.InputDateParam;
import com.gardenor.easyvoyage.util.DateUtil;
import com.gardenor.easyvoyage.view.calendar.picker.model.CalendarDay;

public class AttributeValueLoca {
    //GENERAL
    public static final String SWITCH = "Switch";
    public static final String NO = "No";
    public static final String YES = "Yes";
    public static final String YES_APP_VERSION = "Yes_%1$s";
    public static final String CATEGORY_FIRST = "Première";
    public static final String CATEGORY_BUSINESS = "Affaire";
    public static final String CATEGORY_ECONOMIC = "Économique";
    public static final String SEARCH = "Search";
    public static final String HISTORIC = "Historic";
    public static final String LOCATION = "Location";
    public static final String FLEXIBILITY_8 = "8";
    public static final String FLEXIBILITY_30 = "30";
    public static final String FLEXIBILITY_365 = "365";
    public static final String LOCATION_ACTIVATED = "Location_Activated";
    public static final String INITIALIZE = "Initialize";
    public static final String RETURN_DELETE = "Return_Delete";

    /**
     * A one-way search gives only the first date, and a return gives "first&last". A null day
     * becomes an empty string, so a null first day with a last day leaves "&" followed by the last
     * date.
     */
    public static String getAttributeLocaDates(@NonNull InputDateParam inputDateParam) {
        String date = getDate(inputDateParam.getFirstDay());
        String lastDay = getDate(inputDateParam.getLastDay());
        if (!TextUtils.isEmpty(lastDay)) {
            date += "&" + lastDay;
        }
        return date;
    }

    private static String getDate(CalendarDay day) {
        return day != null ? DateUtil.getDate("dd/MM/yyyy", day.getCalendar()) : "";
    }
}
