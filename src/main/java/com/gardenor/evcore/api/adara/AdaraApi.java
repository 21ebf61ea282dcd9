/*
 * Retrofit interface for one GET hit on path mm, carrying app name, ad id and extra map entries as
 * query parameters.
 */
package com.gardenor.evcore.api.adara;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface AdaraApi {

    @GET("mm")
    Observable<Void> sendAdaraHit(@Query("p") String appName,
                                  @Query("and_adid") String adId,
                                  @QueryMap Map<String, String> params);
}
