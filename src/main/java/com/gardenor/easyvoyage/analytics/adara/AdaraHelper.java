/*
 * Builds and sends Adara tracking hits. The home hit uses a fixed two-entry map. Search and
 * redirect hits are built in steps: init(), then addSearchParams, then optionally
 * addRedirectParams, then hit(). addSearchParams records the event and transport type that
 * addRedirectParams and the key names depend on. KeyBuilder forms each parameter key from an event
 * prefix, a transport letter and a two-letter code. sendHit subscribes to the API call and returns
 * at once, and only logs failures.
 */
package com.gardenor.easyvoyage.analytics.adara;

import android.util.Log;

import com.gardenor.core.ads.smart.managers.EasySmartQueriesManager;
import com.gardenor.easyvoyage.analytics.adara.AdaraEventKeys.UserEvent.UserEventDef;
import com.gardenor.easyvoyage.analytics.adara.AdaraHelper.KeyBuilder.AdaraTravelParamKeys;
import com.gardenor.easyvoyage.model.SearchParam;
import com.gardenor.easyvoyage.model.SearchResult;
import com.gardenor.evcore.api.base.EVApiBuilder;
import com.gardenor.evcore.model.era.Company;
import com.gardenor.evcore.model.era.Flight;
import com.gardenor.evcore.model.era.Partner;
import com.gardenor.evcore.rx.CompleteObserver;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import static com.gardenor.easyvoyage.analytics.adara.AdaraEventKeys.APP_NAME;
import static com.gardenor.easyvoyage.analytics.adara.AdaraEventKeys.KEY_APP_NAME;
import static com.gardenor.easyvoyage.analytics.adara.AdaraEventKeys.KEY_PAGE_TYPE;

public class AdaraHelper {

    private static final String TAG = "AdaraHelper";

    private static final String CLIENT_ID = "2286";

    /**
     * Created lazily by either add method, and never cleared, so hit() sends everything added so
     * far. A second addSearchParams with the same event and type overwrites the same keys.
     */
    private Map<String, String> paramsMap;

    // --- Needed for the redirect hit
    private String transportType;
    /**
     * Starts as 0, which matches neither SEARCH nor REDIRECT until addSearchParams sets it.
     */
    @UserEventDef
    private int event;


    public static AdaraHelper init() {
        return new AdaraHelper();
    }

    private AdaraHelper() {
    }

    public void hitHomePage() {
        sendHit(getHomePageHitMap());
    }

    /**
     * Adds the search parameters used by a search or redirect hit
     */
    public AdaraHelper addSearchParams(SearchParam searchParam, String type, @AdaraEventKeys.UserEvent.UserEventDef int event) {
        if (paramsMap == null)
            paramsMap = new HashMap<>();

        // Save event
        this.event = event;

        // Save transport type
        this.transportType = type;

        // Page type
        paramsMap.put(KEY_PAGE_TYPE, buildPageType(type, event));

        // App Name
        paramsMap.put(KEY_APP_NAME, APP_NAME);

        // IATA Departure
        paramsMap.put(KeyBuilder.setEvent(event).setTravelParamKey(AdaraTravelParamKeys.IATA_DEPARTURE).setTransportType(type).build(), searchParam.getStartPlace().getCityIata());

        // IATA Arrival
        paramsMap.put(KeyBuilder.setEvent(event).setTravelParamKey(AdaraTravelParamKeys.IATA_ARRIVAL).setTransportType(type).build(), searchParam.getReturnPlace().getCityIata());

        // Type of travel (return / one-way)
        paramsMap.put(KeyBuilder.setEvent(event).setTravelParamKey(AdaraTravelParamKeys.TRAVEL_TYPE).setTransportType(type).build(), searchParam.getDateParam().getLastDay() != null ? "return" : "one-way");

        // Add departure date
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The date is formatted as yyyy-MM-dd in the default time zone, for example "2019-07-14".
        paramsMap.put(KeyBuilder.setEvent(event).setTravelParamKey(AdaraTravelParamKeys.DEPARTURE_DATE).setTransportType(type).build(), dateFormat.format(searchParam.getDateParam().getFirstDay().getCalendar().getTime()));

        // Add return date ?
        if (searchParam.getDateParam().getLastDay() != null)
            paramsMap.put(KeyBuilder.setEvent(event).setTravelParamKey(AdaraTravelParamKeys.RETURN_DATE).setTransportType(type).build(), dateFormat.format(searchParam.getDateParam().getLastDay().getCalendar().getTime()));

        // PAXs
        paramsMap.put(KeyBuilder.setEvent(event).setTravelParamKey(AdaraTravelParamKeys.PAX_ADULTS).setTransportType(type).build(), String.valueOf(searchParam.getPassengerParam().getAdultSeats()));

        paramsMap.put(KeyBuilder.setEvent(event).setTravelParamKey(AdaraTravelParamKeys.PAX_KIDS).setTransportType(type).build(), String.valueOf(searchParam.getPassengerParam().getKidSeats()));

        paramsMap.put(KeyBuilder.setEvent(event).setTravelParamKey(AdaraTravelParamKeys.PAX_BABIES).setTransportType(type).build(), String.valueOf(searchParam.getPassengerParam().getBabySeats()));

        // Class
        paramsMap.put(KeyBuilder.setEvent(event).setTravelParamKey(AdaraTravelParamKeys.CLASS_TYPE).setTransportType(type).build(), searchParam.getClassParam().getTravelerClassAsAnalyticString());

        return this;
    }

    /**
     * Adds the airline and booking partner used by a redirect hit
     */
    public AdaraHelper addRedirectParams(Flight flight, Set<Partner> partners, Set<Company> companies) {
        if (paramsMap == null)
            paramsMap = new HashMap<>();

        // The transport type is set only in addSearchParams, so calling this first always throws.
        if (transportType == null)
            throw new IllegalArgumentException("Did you forget to add search params and define a transport type ?");

        // Airline and booking partner are added only for REDIRECT hits that have a flight.
        // Otherwise the map is left as it is.
        if (event == UserEventDef.REDIRECT && flight != null) {
            // Airline
            String companyCode = flight.getNonNullSteps().get(0).getNonNullSegments().get(0).getCompanyCode();
            String companyName = SearchResult.getCompanyName(companies, companyCode);
            paramsMap.put(KeyBuilder.setEvent(event).setTravelParamKey(AdaraTravelParamKeys.AIRLINE).setTransportType(transportType).build(), companyName);
            // Booking Partner
            String partnerName = SearchResult.getPartnerName(partners, flight.getPartnerId());
            paramsMap.put(KeyBuilder.setEvent(event).setTravelParamKey(AdaraTravelParamKeys.BOOKING_PROVIDER).setTransportType(transportType).build(), partnerName);
        }
        return this;
    }

    /**
     * Sends the accumulated map, so hit() can be called again and send the same parameters.
     */
    public void hit() {
        sendHit(paramsMap);
    }


    /**
     * Builds "a-" + transport letter + "sh" for SEARCH or "ck" for REDIRECT. Any other event gets
     * no suffix, for example "a-a". A REDIRECT always gives "a-ack".
     */
    static String buildPageType(String type, int event) {
        StringBuilder builder = new StringBuilder("a-");
        builder.append(getTransportTypeLetter(type, event));
        switch (event) {
            case UserEventDef.SEARCH:
                builder.append("sh");
                break;
            case UserEventDef.REDIRECT:
                builder.append("ck");
                break;
        }
        return builder.toString();
    }

    /**
     * Redirects always get "a". For other events, "ALL" and any type not listed also fall back to
     * "a".
     */
    private static String getTransportTypeLetter(String type, int event) {
        if (event == UserEventDef.REDIRECT) {
            // Redirects always use the air letter
            return "a";
        }
        switch (type) {
            case "AVION":
            case "ALL":
                return "a";
            case "TRAIN":
                return "r";
            case "BUS":
                return "b";
            case "COVOIT":
                return "c";
        }
        return "a";
    }

    /**
     * Asynchronous: the hit is sent with the client id and ad id. On error, the parameters and the
     * exception are logged, and completion is ignored.
     */
    private void sendHit(final Map<String, String> queryMap) {
        EVApiBuilder.createAdaraApi().sendAdaraHit(CLIENT_ID, getAndroidAdId(), queryMap)
                .subscribe(new CompleteObserver<Void>() {
                    @Override
                    public void error(Throwable e) {
                        Log.d(TAG, "Adara tag failed with params " + queryMap.toString());
                        Log.e(TAG, "Adara tag exception", e);
                    }

                    @Override
                    public void complete() {

                    }
                });
    }

    private static Map<String, String> getHomePageHitMap() {
        Map<String, String> homeMap = new HashMap<>();

        homeMap.put(KEY_PAGE_TYPE, AdaraEventKeys.PageTypes.HOME);
        homeMap.put(KEY_APP_NAME, APP_NAME);
        return homeMap;
    }

    private static String getAndroidAdId() {
        // Uses the advertising id when it is available, and otherwise sends the fixed string
        // shown.
        return EasySmartQueriesManager.get().isAdvertisingInfoIdAvailable() ? EasySmartQueriesManager.get().getAdvertisingIdInfo() : "00000000";
    }


    /**
     * Each key starts with the static setEvent, which creates a new builder, so chains share no
     * state.
     */
    public static class KeyBuilder {

        private int event;
        private String travelKeyParam;
        private String transportType;

        public static KeyBuilder setEvent(@UserEventDef int event) {
            KeyBuilder builder = new KeyBuilder();
            builder.event = event;
            return builder;
        }

        public KeyBuilder setTravelParamKey(@AdaraTravelParamKeys String key) {
            this.travelKeyParam = key;
            return this;
        }

        public KeyBuilder setTransportType(String type) {
            this.transportType = type;
            return this;
        }

        public String build() {
            final StringBuilder stringBuilder = new StringBuilder();

            // Any event other than SEARCH, including REDIRECT, gets the "b" prefix. For example,
            // the airline key on a redirect is "b"+"a"+"nm" = "banm".
            stringBuilder.append(event == UserEventDef.SEARCH ? "s" : "b");
            stringBuilder.append(getTransportTypeLetter(transportType, event));
            stringBuilder.append(travelKeyParam);

            return stringBuilder.toString();
        }

        /**
         * Source-only typedef for the two-letter parameter codes that form the end of each key.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface AdaraTravelParamKeys {
            String IATA_DEPARTURE = "oc";
            String IATA_ARRIVAL = "dc";
            String TRAVEL_TYPE = "ft";
            String DEPARTURE_DATE = "dd";
            String RETURN_DATE = "rd";
            String PAX_ADULTS = "na";
            String PAX_KIDS = "nc";
            String PAX_BABIES = "ni";
            String CLASS_TYPE = "cc";
            // Redirect Only
            String AIRLINE = "nm";
            String BOOKING_PROVIDER = "oa";
        }
    }
}
