/*
 * Holds the Localytics event names the app tags, along with SUBSCRIPTION_LOCA. The strings are
 * sent exactly as written, so their mixed case, such as "Deleted_alert_Info" next to
 * "Results_Info", must be kept when a constant is renamed.
 */
package com.gardenor.easyvoyage.analytics.loca;

public class EventLoca {
    //GENERAL
    public static final String APP_LAUNCH = "App_Launch";
    public static final String FILTERS_USER_ACTIONS = "Filter_User_Actions";
    public static final String RESULTS_INFO = "Results_Info";
    public static final String FILTERS_INFO = "Filters_Info";
    public static final String DELETED_ALERT_INFO = "Deleted_alert_Info";
    public static final String ACTIVATED_ALERT_INFO = "Activated_alert_Info";
    public static final String SUBSCRIPTION_TAG = "Subscription";
    public static final String UNSUBSCRIPTION_TAG = "Unsubscription";
    public static final String SELECT_USERS_ACTIONS = "Select_Users_Actions";
    public static final String RESULTS_USER_ACTIONS = "Results_User_Actions";
    public static final String FLEXIBILITY_USER_ACTIONS = "Flexibility_User_Actions";
    public static final String ALERT_USER_ACTIONS = "Alert_User_Actions";
    public static final String WEBVIEW_RESULTS_INFO = "Webview_Results_Info";
    public static final String RATING_POPUP = "Rating_Popup";
    public static final String SETTINGS_USER_ACTIONS = "Settings_User_Actions";

    /**
     * All lowercase, unlike the event names above, so it cannot replace SUBSCRIPTION_TAG without
     * changing the string that is sent.
     */
    public static final String SUBSCRIPTION_LOCA = "subscriptions";

}
