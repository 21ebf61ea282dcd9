/*
 * Holds the Localytics screen names, grouped by flow. They cover the home, alerts and settings
 * screens, the search-form selection screens, alert setup and loading, filters, flexibility, and
 * the results display, webview and details. Each constant is a fixed string, so a new screen needs
 * its own constant here.
 */
package com.gardenor.easyvoyage.analytics.loca;

public class ScreenLoca {
    /**
     * This has the same string as AttributeLoca.HOME, but it is a separate constant, so changing
     * one does not change the other.
     */
    public static final String HOME = "Home";
    public static final String ALERTS = "Alerts";
    public static final String SETTINGS = "Settings";
    /**
     * An empty alert list has its own screen name, separate from ALERTS.
     */
    public static final String ALERTS_EMPTY = "Alerts_empty";
    public static final String SELECT_CATEGORY_SUMMARY = "Select_Category_Summary";
    /**
     * The search-form screens differ by where the choice was made: the summary, the "around" list
     * or the search results.
     */
    public static final String SELECT_FROM_SUMMARY = "Select_From_Summary";
    public static final String SELECT_FROM_AROUND = "Select_From_Around";
    public static final String SELECT_FROM_SEARCH_RESULTS = "Select_From_Search_Results";
    public static final String SELECT_DATE_SUMMARY = "Select_Date_Summary";
    public static final String SELECT_RETURN_SUMMARY = "Select_Return_Summary";
    public static final String SELECT_RETURN_AROUND = "Select_Return_Around";
    public static final String SELECT_RETURN_SEARCH_RESULTS = "Select_Return_Search_Results";
    public static final String SELECT_PASSENGERS_SUMMARY = "Select_Passengers_Summary";
    public static final String ALERT_SETUP = "Alert_Setup";
    public static final String RESULTS_LOADING = "Results_Loading";
    //FILTERS
    public static final String RESULTS_FILTERED = "Results_Filtered";
    public static final String FILTERS_ALL = "Filters_All";
    //FLEXIBILITY
    public static final String FLEXIBILITY = "Flexibility";
    //RESULTS
    public static final String RESULTS_DISPLAY_PLANE = "Results_Display_Plane";
    public static final String RESULTS_DISPLAY_TRAIN = "Results_Display_Train";
    public static final String RESULTS_DISPLAY_CAR = "Results_Display_Car";
    public static final String RESULTS_DISPLAY_BUS = "Results_Display_Bus";
    public static final String RESULTS_DISPLAY = "Results_Display";
    public static final String RESULTS_WEBVIEW = "Results_Webview";
    public static final String RESULTS_DISPLAY_DETAILS = "Results_Display_Details";
}
