/*
 * Registers an account only when the incoming flag is true, then emits true for each account
 * result. A false flag is passed straight through without any request.
 */
package com.gardenor.easyvoyage.rx.function;

import com.gardenor.evcore.api.era.EraObservable;
import com.gardenor.evcore.model.era.container.ApiResultAccount;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class RegisterAccount implements io.reactivex.functions.Function<Boolean, Observable<Boolean>> {

    @Override
    public Observable<Boolean> apply(Boolean isNewSession) throws Exception {
        return isNewSession ? EraObservable.registerAccount().flatMap(forwardSessionValue()) :
                Observable.just(isNewSession);
    }

    /**
     * The account result itself is discarded; only the fact that registration emitted is
     * forwarded, as true.
     */
    private Function<ApiResultAccount, ObservableSource<Boolean>> forwardSessionValue() {
        return new Function<ApiResultAccount, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(ApiResultAccount apiResultAccount) throws Exception {
                return Observable.just(true);
            }
        };
    }
}
