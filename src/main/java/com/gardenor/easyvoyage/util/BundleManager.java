/*
 * Typed accessors over the single Bundle held by the base class. Each attach method stores one
 * value under its own private key and returns this, so calls can be chained. The matching extract
 * method reads that key back. Because the key constants are what link each attach to its extract,
 * two accessors never share a key, and reading a key that was never attached gives the Bundle
 * default. Most values are Parcelable models; the rest use boolean, int, String and
 * Parcelable-list slots.
 */
package com.gardenor.easyvoyage.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gardenor.easyvoyage.model.Alert;
import com.gardenor.easyvoyage.model.Currency;
import com.gardenor.easyvoyage.model.FilterParam;
import com.gardenor.easyvoyage.model.InputCityParam;
import com.gardenor.easyvoyage.model.InputClassParam;
import com.gardenor.easyvoyage.model.InputDateParam;
import com.gardenor.easyvoyage.model.InputPassengerParam;
import com.gardenor.easyvoyage.model.PriceParam;
import com.gardenor.easyvoyage.model.ReceiverResultParam;
import com.gardenor.easyvoyage.model.ResultDetailParam;
import com.gardenor.easyvoyage.model.SearchParam;
import com.gardenor.easyvoyage.model.TransportTypeParam;
import com.gardenor.evcore.model.era.Flight;
import com.gardenor.evcore.model.era.Metrics;
import com.gardenor.util.bundle.BaseBundleManager;

import java.util.ArrayList;

public class BundleManager extends BaseBundleManager<BundleManager> {
    /**
     * Keys only need to be distinct within one bundle; their case and spelling do not have to
     * match anything else.
     */
    private static final String ARG_INPUT_PASSENGER_PARAM = "arg_input_passenger_param";
    private static final String ARG_INPUT_CITY_PARAM = "arg_input_city_param";
    /**
     * A separate key from ARG_INPUT_CITY_PARAM, so a second city parameter can travel beside the
     * first without overwriting it.
     */
    private static final String ARG_OTHER_CITY_PARAM = "arg_other_city_param";
    private static final String ARG_INPUT_DATE_PARAM = "arg_input_date_param";
    private static final String ARG_INPUT_CLASS_PARAM = "arg_input_class_param";
    private static final String ARG_INPUT_SEARCH_PARAM = "arg_input_search_param";
    private static final String ARG_RESULT_DETAIL_PARAM = "arg_result_detail_param";
    private static final String ARG_FILTER_PARAM = "arg_filter_param";
    private static final String ARG_RECEIVER_RESULT_PARAM = "arg_receiver_result_param";
    private static final String ARG_ALERT = "arg_alert";
    private static final String ARG_PRICE_PARAM = "arg_price_param";
    private static final String ARG_TRANSPORT_TYPE_PARAM = "arg_transport_type_param";
    private static final String ARG_INPUT_DATE_FROM = "arg_input_date_from";
    private static final String ARG_METRICS = "arg_metrics";
    /**
     * These later keys use uppercase values, which makes no difference as long as each one stays
     * unique.
     */
    private static final String ARG_DEEPLINK = "ARG_DEEPLINK";
    private static final String ARG_FLIGHT_LIST = "ARG_FLIGHT_LIST";
    private static final String ARG_CURRENCY = "ARG_CURRENCY";

    // tab to open on the trip detail screen
    private static final String ARG_TRIP_DETAIL_OPEN_PAGE = "ARG_TRIP_DETAIL_OPEN_PAGE";

    /**
     * The bundle itself is created and held by the base class; this subclass only adds keys.
     */
    public BundleManager() {
        super();
    }

    /**
     * Replaces any value attached earlier under the same key.
     */
    public BundleManager attachPassengerParam(@NonNull InputPassengerParam aInputPassengerParam) {
        getBundle().putParcelable(ARG_INPUT_PASSENGER_PARAM, aInputPassengerParam);
        return this;
    }

    @Nullable
    public InputPassengerParam extractPassengerParam() {
        // Null when no passenger param was attached.
        return getBundle().getParcelable(ARG_INPUT_PASSENGER_PARAM);
    }

    public BundleManager attachInputCityParam(@NonNull InputCityParam aInputCityParam) {
        getBundle().putParcelable(ARG_INPUT_CITY_PARAM, aInputCityParam);
        return this;
    }

    @Nullable
    public InputCityParam extractInputCityParam() {
        return getBundle().getParcelable(ARG_INPUT_CITY_PARAM);
    }

    /**
     * Pairs with extractOtherInputCityParam, not with extractInputCityParam, so both cities can
     * sit in one bundle.
     */
    public BundleManager attachOtherInputCityParam(@NonNull InputCityParam aInputCityParam) {
        getBundle().putParcelable(ARG_OTHER_CITY_PARAM, aInputCityParam);
        return this;
    }

    @Nullable
    public InputCityParam extractOtherInputCityParam() {
        return getBundle().getParcelable(ARG_OTHER_CITY_PARAM);
    }

    public BundleManager attachInputDateParam(@NonNull InputDateParam aInputDateParam) {
        getBundle().putParcelable(ARG_INPUT_DATE_PARAM, aInputDateParam);
        return this;
    }

    @Nullable
    public InputDateParam extractInputDateParam() {
        return getBundle().getParcelable(ARG_INPUT_DATE_PARAM);
    }

    public BundleManager attachInputClassParam(@NonNull InputClassParam aInputClassParam) {
        getBundle().putParcelable(ARG_INPUT_CLASS_PARAM, aInputClassParam);
        return this;
    }

    @Nullable
    public InputClassParam extractInputClassParam() {
        return getBundle().getParcelable(ARG_INPUT_CLASS_PARAM);
    }

    /**
     * Stores the SearchParam object that StartSearch reads its places and options from when given
     * one.
     */
    public BundleManager attachSearchParam(@NonNull SearchParam aSearchParam) {
        getBundle().putParcelable(ARG_INPUT_SEARCH_PARAM, aSearchParam);
        return this;
    }

    @Nullable
    public SearchParam extractSearchParam() {
        return getBundle().getParcelable(ARG_INPUT_SEARCH_PARAM);
    }

    public BundleManager attachResultDetailParam(@NonNull ResultDetailParam aResultDetailParam) {
        getBundle().putParcelable(ARG_RESULT_DETAIL_PARAM, aResultDetailParam);
        return this;
    }

    @Nullable
    public ResultDetailParam extractResultDetailParam() {
        return getBundle().getParcelable(ARG_RESULT_DETAIL_PARAM);
    }

    public BundleManager attachFilterParam(@NonNull FilterParam aFilterParam) {
        getBundle().putParcelable(ARG_FILTER_PARAM, aFilterParam);
        return this;
    }

    @Nullable
    public FilterParam extractFilterParam() {
        return getBundle().getParcelable(ARG_FILTER_PARAM);
    }

    public BundleManager attachReceiverResultParam(@NonNull ReceiverResultParam aReceiverResultParam) {
        getBundle().putParcelable(ARG_RECEIVER_RESULT_PARAM, aReceiverResultParam);
        return this;
    }

    @Nullable
    public ReceiverResultParam extractReceiverResultParam() {
        return getBundle().getParcelable(ARG_RECEIVER_RESULT_PARAM);
    }

    public BundleManager attachAlert(@NonNull Alert aAlert) {
        getBundle().putParcelable(ARG_ALERT, aAlert);
        return this;
    }

    @Nullable
    public Alert extractAlert() {
        return getBundle().getParcelable(ARG_ALERT);
    }

    public BundleManager attachPriceParam(@NonNull PriceParam aPriceParam) {
        getBundle().putParcelable(ARG_PRICE_PARAM, aPriceParam);
        return this;
    }

    @Nullable
    public PriceParam extractPriceParam() {
        return getBundle().getParcelable(ARG_PRICE_PARAM);
    }

    public BundleManager attachTransportTypeParam(@NonNull TransportTypeParam aTransportTypeParam) {
        getBundle().putParcelable(ARG_TRANSPORT_TYPE_PARAM, aTransportTypeParam);
        return this;
    }

    @Nullable
    public TransportTypeParam extractTransportTypeParam() {
        return getBundle().getParcelable(ARG_TRANSPORT_TYPE_PARAM);
    }

    /**
     * Stored as a primitive flag, so extracting without attaching cannot be told apart from
     * attaching false.
     */
    public BundleManager attachInputDateFrom(boolean aInputDateFrom) {
        getBundle().putBoolean(ARG_INPUT_DATE_FROM, aInputDateFrom);
        return this;
    }

    public boolean extractInputDateFrom() {
        // Returns false when the flag was never attached, because Bundle.getBoolean defaults to
        // false.
        return getBundle().getBoolean(ARG_INPUT_DATE_FROM);
    }

    /**
     * This method and the ones after it carry no nullness annotations; a null may be stored and is
     * then read back as null.
     */
    public BundleManager attachMetrics(Metrics metrics) {
        getBundle().putParcelable(ARG_METRICS, metrics);
        return this;
    }

    public Metrics extractMetrics() {
        // Null when no metrics were attached.
        return getBundle().getParcelable(ARG_METRICS);
    }

    public BundleManager attachDeeplink(String deeplink) {
        getBundle().putString(ARG_DEEPLINK, deeplink);
        return this;
    }

    public String extractDeeplink() {
        // Null when no deeplink was attached.
        return getBundle().getString(ARG_DEEPLINK);
    }

    public BundleManager attachFlightList(ArrayList<Flight> flightList) {
        // Compiles only because Flight is Parcelable; the list is read back as an ArrayList, or
        // null if none was attached.
        getBundle().putParcelableArrayList(ARG_FLIGHT_LIST, flightList);
        return this;
    }

    public ArrayList<Flight> extractFlightsList() {
        return getBundle().getParcelableArrayList(ARG_FLIGHT_LIST);
    }

    public BundleManager attachCurrency(Currency currency) {
        getBundle().putParcelable(ARG_CURRENCY, currency);
        return this;
    }

    public Currency extractCurrency() {
        return getBundle().getParcelable(ARG_CURRENCY);
    }

    /**
     * The position is a tab index on the trip detail screen.
     */
    public BundleManager attachTripDetailOpenTab(int position) {
        getBundle().putInt(ARG_TRIP_DETAIL_OPEN_PAGE, position);
        return this;
    }

    public int extractTripDetailOpenTab() {
        // Returns 0 when no position was attached, so callers cannot tell an explicit 0 from a
        // missing value.
        return getBundle().getInt(ARG_TRIP_DETAIL_OPEN_PAGE);
    }
}
