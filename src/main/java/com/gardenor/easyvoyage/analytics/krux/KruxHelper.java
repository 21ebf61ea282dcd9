/*
 * Builds Krux analytics tags for the flight results screen from a SearchParam. Both public entry
 * points start from getBaseResultsBundle, which fills a Bundle with prefixed keys for the route,
 * cabin class, dates, trip type and passenger counts. tagPageResultsAll sends that Bundle as page
 * attributes of the results screen, with an empty user-attribute Bundle. tagEvent adds a flight's
 * partner id, partner name and formatted price, then sends it as an event. The class holds no
 * state, and the start place, return place, date, class and passenger parameters are all
 * dereferenced without null checks.
 */
package com.gardenor.easyvoyage.analytics.krux;

import android.os.Bundle;

import com.gardenor.analytics.TagManager;
import com.gardenor.easyvoyage.model.InputClassParam;
import com.gardenor.easyvoyage.model.InputDateParam;
import com.gardenor.easyvoyage.model.InputPassengerParam;
import com.gardenor.easyvoyage.model.Place;
import com.gardenor.easyvoyage.model.SearchParam;
import com.gardenor.easyvoyage.model.SearchResult;
import com.gardenor.easyvoyage.util.DateUtil;
import com.gardenor.easyvoyage.util.TimeUtil;
import com.gardenor.easyvoyage.view.calendar.picker.model.CalendarDay;
import com.gardenor.evcore.model.era.Flight;
import com.gardenor.evcore.model.era.Partner;

import java.util.Calendar;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class KruxHelper {

    /**
     * attrWithPrefix puts this before every attribute key, so "pageType" becomes
     * "app_ev_pageType".
     */
    private static final String ATTRIBUTE_PREFIX = "app_ev_";

    private static final String FLIGHT_TYPE_ONE_WAY = "one-way";
    private static final String FLIGHT_TYPE_RETURN = "return";
    private static final String PAGE_TYPE_RESULTS = "results";
    private static final String EV_CATEGORY_MEV = "MEV";
    private static final String CLASS_ECO = "economique";
    private static final String CLASS_PRE = "premiere";
    private static final String CLASS_BUS = "business";

    public static void tagPageResultsAll(SearchParam searchParam) {
        Bundle bundle = getBaseResultsBundle(searchParam);
        TagManager.krux()
                .screen(KruxScreen.RESULTS)
                .pageAttributes(bundle)
                .userAttributes(new Bundle())
                .tag();
    }

    public static void tagEvent(SearchParam searchParam, Flight flight, Set<Partner> partners) {
        Bundle bundle = getBaseResultsBundle(searchParam);
        // The partner id is stored as merchantId and also used to look up the partner's name in
        // the given set.
        int partnerId = flight.getPartnerId();
        bundle.putInt(attrWithPrefix("merchantId"), partnerId);
        bundle.putString(attrWithPrefix("merchantName"), SearchResult.getPartnerName(partners, partnerId));
        bundle.putString(attrWithPrefix("rate"), flight.getFormattedPriceTTC());
        TagManager.krux()
                .event(KruxEventKeys.CLICK_OFFER)
                .attributes(bundle)
                .tag();
    }

    /**
     * The keys are prefixed page attributes for the results page and are shared by the page tag
     * and the event tag. The category is fixed to MEV, and the traveler counts come straight from
     * the passenger parameter.
     */
    private static Bundle getBaseResultsBundle(SearchParam searchParam) {
        InputPassengerParam passengerParam = searchParam.getPassengerParam();
        InputDateParam dateParam = searchParam.getDateParam();
        Place startPlace = searchParam.getStartPlace();
        Place returnPlace = searchParam.getReturnPlace();
        Bundle bundle = new Bundle();

        bundle.putString(attrWithPrefix("pageType"),                        PAGE_TYPE_RESULTS);
        bundle.putString(attrWithPrefix("originCityCode"),                  startPlace.getCityIata());
        bundle.putString(attrWithPrefix("originCityName"),                  startPlace.getCityName());
        bundle.putString(attrWithPrefix("originCountryCode"),               startPlace.getCountryISO());
        bundle.putString(attrWithPrefix("originCountryName"),               startPlace.getCountryName());
        bundle.putString(attrWithPrefix("destinationCityCode"),             returnPlace.getCityIata());
        bundle.putString(attrWithPrefix("destinationCityName"),             returnPlace.getCityName());
        bundle.putString(attrWithPrefix("destinationCountryCode"),          returnPlace.getCountryISO());
        bundle.putString(attrWithPrefix("destinationCountryName"),          returnPlace.getCountryName());
        bundle.putString(attrWithPrefix("cabinClass"),                      getCabinClass(searchParam.getClassParam()));
        bundle.putString(attrWithPrefix("category"),                        EV_CATEGORY_MEV);
        bundle.putString(attrWithPrefix("startDate"),                       getFormattedDate(dateParam.getFirstDay()));
        // endDate and durationStay are only added for a return search, so a one-way Bundle has no
        // such keys at all rather than empty values.
        if (dateParam.hasLastDay()) {
            bundle.putString(attrWithPrefix("endDate"),                         getFormattedDate(dateParam.getLastDay()));
            bundle.putInt(attrWithPrefix("durationStay"),                       getDurationStay(dateParam));
        }
        // flightType is "return" when getLastDay is non-null and "one-way" otherwise.
        bundle.putString(attrWithPrefix("flightType"),                      getFlightType(dateParam));

        bundle.putInt(attrWithPrefix("nbAdults"),                           passengerParam.getAdultSeats());
        bundle.putInt(attrWithPrefix("nbChildren"),                         passengerParam.getKidSeats());
        bundle.putInt(attrWithPrefix("nbInfants"),                          passengerParam.getBabySeats());
        bundle.putInt(attrWithPrefix("nbTravelers"),                        passengerParam.getTotalSeats());

        return bundle;
    }

    private static String attrWithPrefix(String attr) {
        return ATTRIBUTE_PREFIX + attr;
    }

    private static String getFlightType(InputDateParam dateParam) {
        CalendarDay lastDay = dateParam.getLastDay();
        return lastDay != null ? FLIGHT_TYPE_RETURN : FLIGHT_TYPE_ONE_WAY;
    }

    private static String getFormattedDate(CalendarDay calendarDay) {
        // Dates are written as a four-digit year, month and day, zero-padded and joined by dashes.
        return DateUtil.getDate("yyyy-MM-dd", calendarDay.getCalendar());
    }
    /**
     * Counts both end days. A gap of 2 days gives 3, and a same-day return gives 1. The gap is
     * rounded to whole days, so a 23-hour gap across a daylight-saving change counts as 1 day.
     */
    private static int getDurationStay(InputDateParam dateParam) {
        Calendar startCal = dateParam.getFirstDay().getCalendar();
        Calendar endCal = dateParam.getLastDay().getCalendar();
        long diffMillis = TimeUtil.getDiffInMillis(startCal, endCal);
        long diffDays = Math.round(diffMillis / (double) TimeUnit.DAYS.toMillis(1));
        return (int) diffDays + 1;
    }

    /**
     * Maps traveler class 1, 2 and 3 to the labels economique, premiere and business. Any other
     * value, such as 0 or 4, gives an empty string, so the cabinClass key is still present but
     * blank.
     */
    private static String getCabinClass(InputClassParam classParam) {
        String result;
        switch (classParam.getTravelerClass()) {
            case 1:
                result = CLASS_ECO;
                break;
            case 2:
                result = CLASS_PRE;
                break;
            case 3:
                result = CLASS_BUS;
                break;
            default:
                result = "";
                break;
        }
        return result;
    }

}
