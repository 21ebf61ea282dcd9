/*
 * Declares the Era HTTP endpoints as a Retrofit interface, each returning an RxJava Observable of
 * a typed result container. EraApi turns it into a live client through EVApiBuilder.createEraApi,
 * after init has set the base URL, and EraObservable is the layer that calls it, filling in the
 * session id from EraApi.sSessionId and fixed values such as the alert type. Endpoints tied to a
 * server session append the SESSION suffix to their relative path, so their session argument ends
 * up in the path rather than in the query string. Overloads that take filter options expect a
 * string the caller has already URL-encoded.
 */
package com.gardenor.evcore.api.era;

import com.gardenor.evcore.model.era.container.ApiResultAccount;
import com.gardenor.evcore.model.era.container.ApiResultAlert;
import com.gardenor.evcore.model.era.container.ApiResultGeo;
import com.gardenor.evcore.model.era.container.ApiResultMetrics;
import com.gardenor.evcore.model.era.container.ApiResultSearch;
import com.gardenor.evcore.model.era.container.ApiResultSearchResult;
import com.gardenor.evcore.model.era.container.ApiResultSession;
import com.gardenor.evcore.model.era.container.ApiResultString;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit API for Era calls
 */
public interface EVEraApi {
    String SESSION = ";jsessionid={session}";
    /**
     * Fixed value for the options query of startSearch, supplied by EraObservable.startSearch; it
     * is stored already percent-encoded.
     */
    String ALL_TRANSPORT_TYPE = "%7B%22typeTransport%22%3A%22AVION%2CTRAIN%2CBUS%2CCOVOIT%22%7D";

    /**
     * Return the infos of a previously initialized session
     *
     * @param session The session id for prolonging session
     */

    @GET("session.json" + SESSION)
    Observable<ApiResultSession> getSession(@Path("session") String session);

    /**
     * Alert
     */

    @GET("alert/create.json")
    Observable<ApiResultAlert> createAlert(@Query("ukey") String uKey,
                                           @Query("price") String price,
                                           @Query("os") String os,
                                           @Query("type") String APIType);

    /**
     * Deletion goes through the update endpoint with the deleted flag set; EraObservable always
     * passes 1 for it.
     */
    @GET("alert/update.json")
    Observable<ApiResultString> deleteAlert(@Query("token") String token,
                                            @Query("deleted") int state,
                                            @Query("type") String APIType);

    @GET("alert/get.json")
    Observable<ApiResultAlert> getAlertUpdate(@Query("token") String token,
                                              @Query("type") String APIType);
    /**
     * Compte
     */

    @GET("compte.json" + SESSION)
    Observable<ApiResultAccount> registerAccount(@Path("session") String session,
                                                 @Query("client") String client,
                                                 @Query("force") boolean force,
                                                 @Query("urlInfos") String infos);

    /**
     * GEO
     */

    @GET("geo/cities.json")
    Observable<ApiResultGeo> getGeoCities(@Query("latitude") double latitude,
                                          @Query("longitude") double longitude);

    /**
     * Same endpoint as the coordinate lookup, selecting a city by id instead of by location.
     */
    @GET("geo/cities.json")
    Observable<ApiResultGeo> getGeoCities(@Query("id") int cityId);

    /**
     * Search
     */
    @GET("mev/recherche/{searchId}/start.json" + SESSION)
    Observable<ApiResultSearch> startSearch(@Path("searchId") String searchId,
                                            @Path("session") String session,
                                            @Query("departAller") String origin,
                                            @Query("arriveeAller") String destination,
                                            @Query("options") String allTransportType,
                                            @QueryMap Map<String, String> optionsMap);

    /**
     * Pages through a search's results: offset is the start index and limit the page size.
     */
    @GET("mev/recherche/{searchId}/results.json" + SESSION)
    Observable<ApiResultSearchResult> getSearchResult(@Path("searchId") String searchId,
                                                      @Path("session") String session,
                                                      @Query("offset") int offset,
                                                      @Query("limit") int limit);

    /**
     * encoded = true stops Retrofit from encoding the options value again, which is why
     * EraObservable URL-encodes it as UTF-8 before calling.
     */
    @GET("mev/recherche/{searchId}/results.json" + SESSION)
    Observable<ApiResultSearchResult> getSearchResult(@Path("searchId") String searchId,
                                                      @Path("session") String session,
                                                      @Query("offset") int offset,
                                                      @Query("limit") int limit,
                                                      @Query(value = "options", encoded = true) String filterOptions);

    /**
     * Metrics
     */
    @GET("mem/search/{searchId}/metrics.json" + SESSION + "?select=list.payments,list.providers,mode,time,currency")
    Observable<ApiResultMetrics> getMetrics(@Path("session") String session,
                                            @Path("searchId") String searchId);


    /**
     * Metrics for a search without the fixed select list that getMetrics bakes into its path.
     */
    @GET("mem/search/{searchId}/metrics.json" + SESSION)
    Observable<ApiResultMetrics> getSearchMetrics(@Path("searchId") String searchId,
                                                  @Path("session") String session);

    /**
     * Filtered variant whose options value is passed through as already encoded, matching the
     * UTF-8 encoding done in EraObservable.getMetrics.
     */
    @GET("mem/search/{searchId}/metrics.json" + SESSION)
    Observable<ApiResultMetrics> getSearchMetrics(@Path("searchId") String searchId,
                                                  @Path("session") String session,
                                                  @Query(value = "options", encoded = true) String filterOptions);
}
