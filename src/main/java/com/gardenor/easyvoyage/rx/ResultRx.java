/*
 * Pages through search results for one filtered search. Each fetch validates the session, requests
 * up to 20 results starting at the stored next index, and reports to the listener on the main
 * thread. The observer then stores the server's next index, so the caller alternates between
 * hasMoreResults and fetchMoreResults to walk the pages. Callbacks are silently dropped while the
 * listener is null.
 */
package com.gardenor.easyvoyage.rx;

import android.util.Log;

import com.gardenor.easyvoyage.model.FilterParam;
import com.gardenor.easyvoyage.rx.function.CheckSessionOrFail;
import com.gardenor.easyvoyage.rx.function.ResultsFunction;
import com.gardenor.easyvoyage.util.FilterOptionsBuilder;
import com.gardenor.evcore.api.era.EraObservable;
import com.gardenor.evcore.model.era.container.ApiResultSearchResult;
import com.gardenor.evcore.rx.BaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class ResultRx {

    private static final String TAG = "ResultRx";

    private static final int MAX_RESULTS_PER_REQUEST = 20;

    private final FilterParam mFilterParam;
    private final String mTransportType;
    /**
     * Starts at 0, so hasMoreResults is false until the first page arrives. For example, a first
     * page answering with next index 20 makes it true, and a later answer of 0 or -1 makes it
     * false.
     */
    private int mNextIndex;
    private ResultRxListener mListener;
    private Disposable mResultDisposable;

    public ResultRx(FilterParam filterParam, String transportType, ResultRxListener listener) {
        mFilterParam = filterParam;
        mTransportType = transportType;
        mListener = listener;
    }

    /**
     * The first call requests from index 0. Each later call uses the index stored by the previous
     * response, so calling again before that response arrives asks for the same page.
     */
    public void fetchMoreResults() {
        fetchResults();
    }

    // A next index of 0 or -1 means there is nothing more to fetch
    public boolean hasMoreResults() {
        return mNextIndex != 0 && mNextIndex != -1;
    }

    /**
     * Needs at least one prior fetch, because the disposable is null until then. Only the latest
     * fetch's subscription is held.
     */
    public void dispose() {
        mResultDisposable.dispose();
    }

    private void fetchResults() {
        String searchId = mFilterParam.getSearchId();
        String mevFilterOptionsJson = FilterOptionsBuilder.build(mTransportType, mFilterParam).toJson();

        // Session retries happen before the results step. observeOn puts both the mNextIndex
        // update and the listener calls on the main thread.
        mResultDisposable = EraObservable.getSession()
                .flatMap(new CheckSessionOrFail())
                .retry(2)
                .flatMap(new ResultsFunction(searchId, mNextIndex, MAX_RESULTS_PER_REQUEST, mevFilterOptionsJson))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FetchResultsObserver());
    }

    private void notifyOnError(Throwable error) {
        if (mListener != null) {
            mListener.onError(error);
        }
    }

    private void notifyOnResult(ApiResultSearchResult apiResultSearchResult) {
        if (mListener != null) {
            mListener.onResult(apiResultSearchResult);
        }
    }

    private class FetchResultsObserver extends BaseObserver<ApiResultSearchResult> {

        @Override
        public void error(Throwable e) {
            notifyOnError(e);
            Log.e(TAG, "Exception while fetching searchResults", e);
        }

        @Override
        public void next(ApiResultSearchResult apiResultSearchResult) {
            // The index is stored before notifying, so a listener that calls hasMoreResults or
            // fetchMoreResults from onResult sees the new page position.
            mNextIndex = apiResultSearchResult.getResultNextIndex();
            notifyOnResult(apiResultSearchResult);
        }
    }

    public void setListener(ResultRxListener listener) {
        mListener = listener;
    }

    public interface ResultRxListener {
        void onError(Throwable error);

        void onResult(ApiResultSearchResult apiResultSearchResult);
    }
}
