/*
 * Starts a remote search from the default IATA codes of the start and return places, plus the
 * optional parameters held in a SearchParam. Each response that carries info is first recorded in
 * the search history and then passed on. A response without info becomes a NullApiResultError and
 * is not recorded. The places are read from the SearchParam once, at construction, so replacing
 * them on the param afterwards has no effect here. The incoming boolean is ignored.
 */
package com.gardenor.easyvoyage.rx.function;

import android.content.Context;

import com.gardenor.easyvoyage.data.SearchHistoricPref;
import com.gardenor.easyvoyage.model.HistoricSearch;
import com.gardenor.easyvoyage.model.Place;
import com.gardenor.easyvoyage.model.SearchParam;
import com.gardenor.evcore.api.era.EraObservable;
import com.gardenor.evcore.model.era.container.ApiResultSearch;
import com.gardenor.evcore.model.error.NullApiResultError;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.Calendar;
import java.util.Map;

public class StartSearch implements io.reactivex.functions.Function<Boolean, Observable<ApiResultSearch>> {

    private final SearchParam mParam;
    private final Context mContext;
    private final String mSearchId;
    private final Place mStartPlace;
    private final Place mReturnPlace;

    public StartSearch(final Context context, final SearchParam param, final String searchId) {
        mParam = param;
        mContext = context;
        mSearchId = searchId;
        // Read here rather than in apply, so every apply call reuses these same two places.
        mStartPlace = mParam.getStartPlace();
        mReturnPlace = mParam.getReturnPlace();
    }

    @Override
    public Observable<ApiResultSearch> apply(Boolean isNewSession) throws Exception {
        final String from = mStartPlace.getDefaultIata();
        final String to = mReturnPlace.getDefaultIata();
        final Map<String, String> options = mParam.getOptionalParam();
        // History saving is chained inside the request, so it runs for each response before any
        // downstream subscriber sees that response.
        return EraObservable.startSearch(mSearchId, from, to, options).flatMap(saveToHistoricAndForwardResult());
    }

    private Function<ApiResultSearch, Observable<ApiResultSearch>> saveToHistoricAndForwardResult() {
        return new Function<ApiResultSearch, Observable<ApiResultSearch>>() {
            @Override
            public Observable<ApiResultSearch> apply(ApiResultSearch apiResultSearch) throws Exception {
                // Presence of info is the success test; only then is history written, so searches
                // that fail this check never appear in it.
                if (apiResultSearch.getInfo() != null) {
                    final HistoricSearch historicSearch = createHistoricSearch(apiResultSearch);
                    SearchHistoricPref.addToHistoric(mContext, historicSearch);
                    return Observable.just(apiResultSearch);
                } else
                    return Observable.error(new NullApiResultError());
            }
        };
    }

    /**
     * Bundles the original search parameters with the criteria returned by the server, so a
     * history entry records both what was asked for and how the server read it.
     */
    private HistoricSearch createHistoricSearch(ApiResultSearch aApiResultSearch) {
        final HistoricSearch historicSearch = new HistoricSearch();
        final Calendar cal = Calendar.getInstance();
        // The timestamp is taken when the response is processed, not when the request was sent.
        historicSearch.setSearchDate(cal.getTimeInMillis());
        historicSearch.setSearchParam(mParam);
        historicSearch.setCriteria(aApiResultSearch.getCriteriaEv());
        return historicSearch;
    }
}
