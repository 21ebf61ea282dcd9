/*
 * Requests one page of results for a fixed search id, start index, page size and filter options
 * when applied. The incoming boolean is ignored and serves only to trigger the request.
 */
package com.gardenor.easyvoyage.rx.function;

import com.gardenor.evcore.api.era.EraObservable;
import com.gardenor.evcore.model.era.container.ApiResultSearchResult;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class ResultsFunction implements Function<Boolean, Observable<ApiResultSearchResult>> {

    private final String searchId;
    private final String filterOptions;
    private final int nextIndex;
    private final int maxResultsPerRequest;

    /**
     * The parameter order differs from the field order: index and page size come before the filter
     * options.
     */
    public ResultsFunction(String pSearchId, int pNextIndex, int pMaxResultsPerRequest, String pFilterOptions) {
        searchId = pSearchId;
        filterOptions = pFilterOptions;
        nextIndex = pNextIndex;
        maxResultsPerRequest = pMaxResultsPerRequest;
    }

    @Override
    public Observable<ApiResultSearchResult> apply(Boolean isNewSession) throws Exception {
        return EraObservable.getSearchResult(searchId, nextIndex, maxResultsPerRequest, filterOptions);
    }
}
