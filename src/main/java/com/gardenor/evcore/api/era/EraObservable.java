package com.gardenor.evcore.api.era;

import com.gardenor.evcore.api.base.BaseObservable;
import com.gardenor.evcore.model.era.container.ApiResultAccount;
import com.gardenor.evcore.model.era.container.ApiResultAlert;
import com.gardenor.evcore.model.era.container.ApiResultGeo;
import com.gardenor.evcore.model.era.container.ApiResultMetrics;
import com.gardenor.evcore.model.era.container.ApiResultSearch;
import com.gardenor.evcore.model.era.container.ApiResultSearchResult;
import com.gardenor.evcore.model.era.container.ApiResultSession;
import com.gardenor.evcore.model.era.container.ApiResultString;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class EraObservable {

    private static final String OS = "android";
    private static final String TYPE = "MOBILE";

    /**
     * Get a valid user session
     *
     * @return A session id
     */
    public static Observable<ApiResultSession> getSession() {
        // The session id is read when the call is built, not when it is subscribed.
        return EraApi.get().getSession(EraApi.sSessionId);
    }

    /**
     * After getting a valid session, register a new account to get a valid APIKey for further search
     *
     * @return An API key
     */
    public static Observable<ApiResultAccount> registerAccount() {
        String session = EraApi.sSessionId;
        String client = "YOUR_CLIENT_ID";
        String urlInfos = "http://www.travel.example/vols/infos";
        // force is always true for this registration.
        boolean force = true;
        return EraApi.get().registerAccount(session, client, force, urlInfos);
    }

    /**
     * Start a new flight search
     *
     * @param searchId     Search Id
     * @param fromCity     Source city Id
     * @param toCity       Destination city Id
     * @param searchParams Options to enhance your search, for example, specific election date, passenger number... See {@link SearchOptionBuilder}
     * @return A search Id
     */
    public static Observable<ApiResultSearch> startSearch(String searchId, String fromCity,
                                                          String toCity,
                                                          Map<String, String> searchParams) {
        String session = EraApi.sSessionId;

        // Every search sends ALL_TRANSPORT_TYPE; searchParams are added as extra query parameters
        // through @QueryMap.
        return EraApi.get().startSearch(searchId, session, fromCity, toCity, EVEraApi.ALL_TRANSPORT_TYPE, searchParams);
    }

    /**
     * Get a list of flight result from a search id
     *
     * @param searchId Search Id
     * @param offset   Start index of the results
     * @param limit    limit of the results returned
     * @return A list of flight result
     */
    public static Observable<ApiResultSearchResult> getSearchResult(String searchId, int offset, int limit) {
        String session = EraApi.sSessionId;

        return EraApi.get().getSearchResult(searchId, session, offset, limit);
    }

    /**
     * Get a list of flight result from a search id
     *
     * @param searchId      Search Id
     * @param offset        Start index of the results
     * @param limit         limit of the results returned
     * @param filterOptions filter parameters to filter initial result
     * @return A list of flight result filtered according to parameters
     */
    public static Observable<ApiResultSearchResult> getSearchResult(String searchId, int offset,
                                                                    int limit,
                                                                    String filterOptions) {
        String session = EraApi.sSessionId;

        Observable<ApiResultSearchResult> result;

        try {
            // Encoded here because the interface declares "options" with encoded = true, so
            // Retrofit sends it as is. URLEncoder uses form encoding, for example a space becomes
            // "+".
            String options = URLEncoder.encode(filterOptions, "UTF-8");
            result = EraApi.get().getSearchResult(searchId, session, offset, limit, options);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every JVM must support, so this branch would send the request
            // without filters.
            result = EraApi.get().getSearchResult(searchId, session, offset, limit);
        }

        return result;
    }

    /**
     * Get City information based on geographical location
     *
     * @param latitude  Latitude of device
     * @param longitude Longitude of device
     * @return A list of closest cities based on device coordinates
     */
    public static Observable<ApiResultGeo> getGeoCities(double latitude, double longitude) {
        // Only some calls here add BaseObservable's scheduler transformer. startSearch,
        // getSearchResult and getMetrics with filters return the raw Retrofit observable, so
        // callers choose their own threads.
        return EraApi.get().getGeoCities(latitude, longitude).compose(BaseObservable.<ApiResultGeo>addSchedulers());
    }

    public static Observable<ApiResultGeo> getGeoCities(int cityId) {
        return EraApi.get().getGeoCities(cityId).compose(BaseObservable.<ApiResultGeo>addSchedulers());
    }

    /**
     * Before usage, client MUST subscribe on an IO Thread
     * If done, then response will be returned on the Io Thread
     */
    public static ApiResultGeo getGeoCitiesSynchro(int cityId) {
        // blockingFirst blocks the calling thread until the response arrives and rethrows any
        // request error.
        return EraApi.get().getGeoCities(cityId).blockingFirst();
    }

    public static Observable<ApiResultMetrics> getMetrics(String searchId) {
        String session = EraApi.sSessionId;

        return EraApi.get().getMetrics(session, searchId).compose(BaseObservable.<ApiResultMetrics>addSchedulers());
    }

    public static Observable<ApiResultMetrics> getMetrics(String searchId, String filterOptions) {
        String session = EraApi.sSessionId;
        Observable<ApiResultMetrics> result;

        try {
            String options = URLEncoder.encode(filterOptions, "UTF-8");
            // Same encoding rule as getSearchResult: the value is encoded here and sent unchanged
            // by Retrofit.
            result = EraApi.get().getSearchMetrics(searchId, session, options);
        } catch (UnsupportedEncodingException e) {
            result = EraApi.get().getSearchMetrics(searchId, session);
        }
        return result;
    }

    public static Observable<ApiResultAlert> createAlert(String uKey, String price) {
        return EraApi.get().createAlert(uKey, price, OS, TYPE).compose(BaseObservable.<ApiResultAlert>addSchedulers());
    }

    public static Observable<ApiResultString> deleteAlert(String token) {
        // 1 is the value sent as "deleted" to remove the alert.
        return EraApi.get().deleteAlert(token, 1, TYPE).compose(BaseObservable.<ApiResultString>addSchedulers());
    }

    /**
     * Before usage, client MUST subscribe on an IO Thread
     * If done, then response will be returned on the Io Thread
     */
    public static ApiResultString deleteAlertSynchronously(String token) {
        ApiResultString result = EraApi.get().deleteAlert(token, 1, TYPE).blockingFirst();
        // The token is copied onto the result so callers can tell which alert the response belongs
        // to.
        result.setToken(token);
        return result;
    }

    public static Observable<ApiResultAlert> getAlertUpdate(String token) {
        return EraApi.get().getAlertUpdate(token, TYPE).compose(BaseObservable.<ApiResultAlert>addSchedulers());
    }


    /**
     * Before usage, client MUST subscribe on an IO Thread
     * If done, then response will be returned on the Io Thread
     */
    public static ApiResultAlert getAlertUpdateSynchronous(String token, long price) {
        return EraApi.get().getAlertUpdate(token, TYPE).blockingFirst();
    }

}
