/*
 * Polls the first five results of one search, with each response held back by two seconds, and
 * repeats until no entry in the ended list is still pending. Every response is kept in mResult,
 * and the repeat condition reads that field after each round completes. This state lives on the
 * instance, so subscriptions that share one instance also share that field.
 */
package com.gardenor.easyvoyage.rx.observable;

import android.support.annotation.NonNull;

import com.gardenor.evcore.api.era.EraObservable;
import com.gardenor.evcore.model.era.InfoEnded;
import com.gardenor.evcore.model.era.container.ApiResultSearchResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BooleanSupplier;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class FetchPartnerProgress {

    private static final int LIMIT_MAX_RESULTS = 5;
    private static final int DELAY_SECONDS = 2; // in seconds
    private final String mSearchId;
    private ApiResultSearchResult mResult;

    public FetchPartnerProgress(@NonNull String searchId) {
        mSearchId = searchId;
    }

    public Observable<ApiResultSearchResult> partnerProgressObservable() {
        return EraObservable.getSearchResult(
                mSearchId,
                0, LIMIT_MAX_RESULTS)
                .delay(DELAY_SECONDS, TimeUnit.SECONDS)
                .flatMap(new Function<ApiResultSearchResult, ObservableSource<ApiResultSearchResult>>() {
                    @Override
                    public ObservableSource<ApiResultSearchResult> apply(ApiResultSearchResult resultSearchResult) throws Exception {
                        // Stored before it is emitted, so that repeatUntil, which checks only
                        // after the source completes, sees the latest response.
                        mResult = resultSearchResult;
                        return Observable.just(resultSearchResult);
                    }
                }).repeatUntil(new BooleanSupplier() {
                    @Override
                    public boolean getAsBoolean() throws Exception {
                        return hasAllPartnersResponses(mResult);
                    }
                });
    }

    private boolean hasAllPartnersResponses(ApiResultSearchResult apiResultSearchResult) {
        // An empty ended list counts as every partner having responded, so polling stops after
        // that round.
        for (InfoEnded infoEnded : apiResultSearchResult.getEndedList()) {
            if (infoEnded.isPending()) {
                return false;
            }
        }
        return true;
    }
}
