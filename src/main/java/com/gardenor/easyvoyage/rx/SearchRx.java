/*
 * Runs a full search as a chain of stages, each started from the previous stage's observer on the
 * main thread. start creates a search id and runs session check, account registration and search
 * start. The partner list then goes to the listener, and partner progress is polled. When polling
 * completes, airports are fetched if either place came from geolocation, and metrics are fetched
 * last. An error at any stage reaches onSearchError and stops the chain, because later stages
 * start only from next or onComplete. dispose cancels whichever stages have started.
 */
package com.gardenor.easyvoyage.rx;

import android.content.Context;
import android.util.Pair;

import com.gardenor.easyvoyage.analytics.ga.GACustomMetricPref;
import com.gardenor.easyvoyage.model.Place;
import com.gardenor.easyvoyage.model.SearchParam;
import com.gardenor.easyvoyage.rx.function.CheckSession;
import com.gardenor.easyvoyage.rx.function.RegisterAccount;
import com.gardenor.easyvoyage.rx.function.StartSearch;
import com.gardenor.easyvoyage.rx.observable.FetchAirports;
import com.gardenor.easyvoyage.rx.observable.FetchPartnerProgress;
import com.gardenor.evcore.api.era.EraObservable;
import com.gardenor.evcore.model.completion.MevAirport;
import com.gardenor.evcore.model.era.Metrics;
import com.gardenor.evcore.model.era.Partner;
import com.gardenor.evcore.model.era.container.ApiResultMetrics;
import com.gardenor.evcore.model.era.container.ApiResultSearch;
import com.gardenor.evcore.model.era.container.ApiResultSearchResult;
import com.gardenor.evcore.rx.BaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class SearchRx {

    private final Context mContext;
    private final SearchParam mParam;
    private SearchRxListener mListener;

    private Disposable mSessionDisposable;
    private Disposable mPartnerProgressDisposable;
    private Disposable mCompletionDisposable;
    private Disposable mMetricsDisposable;
    /**
     * Set in start from the current time in milliseconds and shared by the search start, partner
     * progress and metrics requests. It must be set before initSessionAndStartSearch runs.
     */
    private String mSearchId;

    public SearchRx(Context context, SearchParam param, SearchRxListener listener) {
        mContext = context;
        mParam = param;
        mListener = listener;
    }

    /**
     * The id is assigned first because StartSearch captures it when the chain is built. The two
     * analytics calls record a search and its loading start time.
     */
    public void start() {
        mSearchId = String.valueOf(System.currentTimeMillis());
        initSessionAndStartSearch();
        GACustomMetricPref.addSearchCount(mContext);
        GACustomMetricPref.startSearchLoadingNow(mContext);
    }

    private void initSessionAndStartSearch() {
        // Unlike MetricsRx and ResultRx, this chain has no retry, so a failed session check goes
        // straight to onSearchError.
        mSessionDisposable = EraObservable.getSession()
                .flatMap(new CheckSession())
                .flatMap(new RegisterAccount())
                .flatMap(new StartSearch(mContext, mParam, mSearchId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new InitSessionAndStartSearchObserver());
    }

    /**
     * Each progress emission is forwarded to the listener. Completion of this observable is what
     * advances the search to airports or metrics.
     */
    private void fetchOnPartnerTotalResponses() {
        mPartnerProgressDisposable = new FetchPartnerProgress(mSearchId).partnerProgressObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FetchPartnerProgressObserver());
    }

    /**
     * Exactly one of the two paths leads on to fetchMetrics: directly here, or from
     * FetchPlaceAirportObserver.onComplete once airport lookups finish.
     */
    private void fetchPlaceAirports() {
        if (hasToFetchAirports()) {
            mCompletionDisposable = new FetchAirports(mParam.getStartPlace(), mParam.getReturnPlace()).getObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new FetchPlaceAirportObserver());
        } else {
            fetchMetrics();
        }
    }

    private boolean hasToFetchAirports() {
        Place mStartPlace = mParam.getStartPlace();
        Place mEndPlace = mParam.getReturnPlace();
        // Both places must be non-null. Airport lists are needed if either one was resolved from
        // geolocation.
        return mStartPlace.isFromGeo() || mEndPlace.isFromGeo();
    }

    private void fetchMetrics() {
        mMetricsDisposable = EraObservable.getMetrics(mSearchId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FetchMetricsObserver());
    }

    /**
     * Each disposable stays null until its stage has started, so the null check lets dispose run
     * at any point in the search.
     */
    public void dispose() {
        dispose(mSessionDisposable);
        dispose(mPartnerProgressDisposable);
        dispose(mMetricsDisposable);
        dispose(mCompletionDisposable);
    }

    private void dispose(Disposable disposable) {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    private void notifyOnError(Throwable error) {
        if (mListener != null) {
            mListener.onSearchError(error);
        }
    }

    private void notifyOnAskedPartner(List<Partner> partnerList, ApiResultSearch apiResultSearch) {
        if (mListener != null) {
            mListener.onSearchPartnersAsked(partnerList, apiResultSearch);
        }
    }

    private void notifyOnProgressPartner(ApiResultSearchResult apiResultSearchResult) {
        if (mListener != null) {
            mListener.onSearchPartnersFinished(apiResultSearchResult);
        }
    }

    private void notifyOnMetrics(Metrics metrics) {
        if (mListener != null) {
            mListener.onSearchMetricsFinished(mSearchId, metrics);
        }
    }

    private class InitSessionAndStartSearchObserver extends BaseObserver<ApiResultSearch> {
        @Override
        public void error(Throwable e) {
            notifyOnError(e);
        }

        @Override
        public void next(ApiResultSearch apiResultSearch) {
            List<Partner> partnerList = apiResultSearch.getPartners();
            notifyOnAskedPartner(partnerList, apiResultSearch);
            // Progress polling starts only after the listener has the asked partners. If this
            // chain emitted twice, the earlier progress subscription would no longer be
            // referenced.
            fetchOnPartnerTotalResponses();
        }
    }

    private class FetchPartnerProgressObserver extends DisposableObserver<ApiResultSearchResult> {

        @Override
        public void onError(Throwable e) {
            notifyOnError(e);
        }

        @Override
        public void onNext(ApiResultSearchResult apiResultSearchResult) {
            notifyOnProgressPartner(apiResultSearchResult);
        }

        @Override
        public void onComplete() {
            // Reached only on normal completion. An error ends the search before airports or
            // metrics are requested.
            fetchPlaceAirports();
        }
    }

    private class FetchPlaceAirportObserver extends BaseObserver<Pair<String, List<MevAirport>>> {

        @Override
        public void error(Throwable e) {
            notifyOnError(e);
        }

        /**
         * Each emission pairs an IATA code with its airports and is applied to whichever place has
         * that default code. If both places share the code, both receive the same list, and pairs
         * matching neither place are ignored.
         */
        @Override
        public void next(Pair<String, List<MevAirport>> airports) {
            Place startPlace = mParam.getStartPlace();
            if (startPlace.getDefaultIata().equals(airports.first)) {
                startPlace.setAirports(airports.second);
            }

            Place endPlace = mParam.getReturnPlace();
            if (endPlace.getDefaultIata().equals(airports.first)) {
                endPlace.setAirports(airports.second);
            }
        }

        @Override
        public void onComplete() {
            // Metrics are requested only after every airport pair has been applied to the places.
            fetchMetrics();
        }
    }

    private class FetchMetricsObserver extends BaseObserver<ApiResultMetrics> {
        @Override
        public void error(Throwable e) {
            notifyOnError(e);
        }

        @Override
        public void next(ApiResultMetrics apiResultMetrics) {
            // The search id is passed with the metrics so the listener can use it for later
            // requests such as ResultRx or MetricsRx.
            notifyOnMetrics(apiResultMetrics.getMetrics());
        }
    }

    /**
     * For one search, onSearchPartnersAsked comes first, then onSearchPartnersFinished for each
     * progress emission, then onSearchMetricsFinished. onSearchError can replace any of these and
     * ends the sequence.
     */
    public interface SearchRxListener {

        void onSearchError(Throwable error);

        void onSearchPartnersAsked(List<Partner> partnerList, ApiResultSearch apiResultSearch);

        void onSearchPartnersFinished(ApiResultSearchResult apiResultSearchResult);

        void onSearchMetricsFinished(String searchId, Metrics metrics);

    }
}
