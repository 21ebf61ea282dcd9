/*
 * Builds a cold Observable that first obtains and validates an API session and then fetches
 * metrics for a filtered search. Nothing runs until the caller subscribes.
 */
package com.gardenor.easyvoyage.rx;

import com.gardenor.easyvoyage.model.FilterParam;
import com.gardenor.easyvoyage.rx.function.CheckSessionOrFail;
import com.gardenor.easyvoyage.rx.function.FetchMetricsFunction;
import com.gardenor.easyvoyage.util.FilterOptionsBuilder;
import com.gardenor.evcore.api.era.EraObservable;
import com.gardenor.evcore.model.era.container.ApiResultMetrics;

import io.reactivex.Observable;

public class MetricsRx {

    public static Observable<ApiResultMetrics> fetchMetricsForFilteredSearch(FilterParam filterParam) {
        String searchId = filterParam.getSearchId();
        // Filters are built for the "ALL" transport type, whereas ResultRx passes the caller's own
        // transport type.
        String filterOptionsJson = FilterOptionsBuilder.build("ALL", filterParam).toJson();
        // retry(2) sits before the metrics step, so only session acquisition and checking are
        // resubscribed, up to two extra times. A failure of the metrics fetch itself goes straight
        // to the subscriber.
        return EraObservable.getSession()
                .flatMap(new CheckSessionOrFail())
                .retry(2)
                .flatMap(new FetchMetricsFunction(searchId, filterOptionsJson));
    }
}
