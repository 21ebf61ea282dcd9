/*
 * Keeps a search id and filter options and, when applied, requests the metrics for that search.
 * The incoming boolean is ignored, so this function only orders the metrics request after whatever
 * emits that value.
 */
package com.gardenor.easyvoyage.rx.function;

import com.gardenor.evcore.api.era.EraObservable;
import com.gardenor.evcore.model.era.container.ApiResultMetrics;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class FetchMetricsFunction implements Function<Boolean, Observable<ApiResultMetrics>> {

    private final String searchId;
    private final String filterOptions;


    public FetchMetricsFunction(final String pSearchId, final String pFilterOptions) {
        searchId = pSearchId;
        filterOptions = pFilterOptions;
    }

    @Override
    public Observable<ApiResultMetrics> apply(Boolean isNewSession) throws Exception {
        return EraObservable.getMetrics(searchId, filterOptions);
    }
}
