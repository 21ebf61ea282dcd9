/*
 * Builds Localytics attribute maps for flight search results and sends them through TagManager.
 * getBaseInfoAttributes makes a new map on each call with the first travel date, origin and
 * destination city names, passenger count, class label and stored search count, plus the stored
 * loading duration when asked. tagSearchInfo sends that map as "Results_Info". tagDetailInfo adds
 * price, list position, partner and airlines for one flight and sends "Webview_Results_Info". The
 * loading and count values are read from GACustomMetricPref, so they reflect whatever was stored
 * there before the call.
 */
package com.gardenor.easyvoyage.analytics.loca.helper;

import android.content.Context;

import com.gardenor.analytics.TagManager;
import com.gardenor.easyvoyage.activity.InputClassActivity;
import com.gardenor.easyvoyage.analytics.ga.GACustomDimBuilder;
import com.gardenor.easyvoyage.analytics.ga.GACustomMetricPref;
import com.gardenor.easyvoyage.model.ResultDetailParam;
import com.gardenor.easyvoyage.model.SearchParam;
import com.gardenor.easyvoyage.util.DateUtil;
import com.gardenor.easyvoyage.view.calendar.picker.model.CalendarDay;
import com.gardenor.evcore.model.era.Company;
import com.gardenor.evcore.model.era.Flight;
import com.gardenor.evcore.model.era.Partner;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ResultInfoLocaHelper {

    private ResultInfoLocaHelper() {
    }

    /**
     * Unpacks the detail parameter object field by field and delegates to the explicit overload.
     */
    public static void tagDetailInfo(Context context, ResultDetailParam resultDetailParam) {
        tagDetailInfo(
                context,
                resultDetailParam.getSearchParam(),
                resultDetailParam.getFlight(),
                resultDetailParam.getPositionInData(),
                resultDetailParam.getPartners(),
                resultDetailParam.getCompanies(),
                resultDetailParam.getLowestPrice());
    }

    public static void tagDetailInfo(Context context,
                                     SearchParam searchParam,
                                     Flight flight,
                                     int positionInList,
                                     Set<Partner> partners,
                                     Set<Company> companies,
                                     String lowestPrice) {

        // Detail events always ask for the loading duration, so they always carry
        // "Loading_Result".
        Map<String, String> attributeMaps = getBaseInfoAttributes(context, searchParam, true);
        // add details info
        attributeMaps.put("Price_Lower", lowestPrice);
        // The position arrives zero-based and is sent one-based: the first flight in the list,
        // index 0, is sent as "1".
        attributeMaps.put("Position_List", String.valueOf(positionInList + 1));
        // Partner and airline names come from the same builder the Google Analytics dimensions
        // use, so both trackers get identical text for a flight.
        String partnerName = GACustomDimBuilder.getPartnerName(flight, partners);
        attributeMaps.put("Partner", partnerName);
        String companyNames = GACustomDimBuilder.getCompanyNames(flight, companies);
        attributeMaps.put("Airlines", companyNames);
        TagManager.loca()
                .event("Webview_Results_Info")
                .attributes(attributeMaps)
                .tag();
    }

    /**
     * Includes the loading duration by default.
     */
    public static void tagSearchInfo(Context context, SearchParam searchParam) {
        tagSearchInfo(context, searchParam, true);
    }

    public static void tagSearchInfo(Context context, SearchParam searchParam, boolean tagLoading) {
        Map<String, String> attributeMaps = getBaseInfoAttributes(context, searchParam, tagLoading);
        TagManager.loca()
                .event("Results_Info")
                .attributes(attributeMaps)
                .tag();
    }

    private static Map<String, String> getBaseInfoAttributes(Context context,
                                                             SearchParam searchParam,
                                                             boolean tagLoading) {
        // Each call gets a fresh map, so tagDetailInfo can add its extra keys without changing
        // what other events send.
        Map<String, String> attributeMaps = new HashMap<>();
        // base info
        attributeMaps.put("Date", getDateStartAttribute(searchParam));
        attributeMaps.put("From", searchParam.getStartPlace().getCityName());
        attributeMaps.put("To", searchParam.getReturnPlace().getCityName());
        attributeMaps.put("Passengers_Number", getPassengersNumberAttribute(searchParam));
        attributeMaps.put("Category", getCategoryAttribute(context, searchParam));
        // metrics
        if (tagLoading) {
            // When tagLoading is false this block is skipped, and the event then has no
            // "Loading_Result" key at all rather than an empty one.
            long loadingDuration = GACustomMetricPref.getSearchLoadingDuration(context);
            attributeMaps.put("Loading_Result", String.valueOf(loadingDuration));
        }
        // The search count is added on every call, whatever tagLoading says.
        attributeMaps.put("Searches", String.valueOf(GACustomMetricPref.getSearchCount(context)));
        return attributeMaps;
    }

    private static String getDateStartAttribute(SearchParam searchParam) {
        // The first day is used without a null check; only the return day is optional elsewhere.
        CalendarDay firstCalendar = searchParam.getDateParam().getFirstDay();
        Calendar calendar = firstCalendar.getCalendar();
        return DateUtil.getDate("dd/MM/yyyy", calendar);
    }

    private static String getPassengersNumberAttribute(SearchParam searchParam) {
        int passNumber = searchParam.getPassengerParam().getTotalSeats();
        return String.valueOf(passNumber);
    }

    private static String getCategoryAttribute(Context context, SearchParam searchParam) {
        int classId = searchParam.getClassParam().getTravelerClass();
        // The label is resolved in one step here, while AlertLocaHelper maps to a resource id and
        // then reads the string itself.
        return InputClassActivity.getClassLabel(context, classId);
    }

}
