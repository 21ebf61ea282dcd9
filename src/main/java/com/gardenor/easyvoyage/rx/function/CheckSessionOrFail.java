/*
 * Turns a session response into a single true when the session already exists. A new session
 * instead becomes an error stream carrying NullApiResultError, which ends the chain rather than
 * letting it continue.
 */
package com.gardenor.easyvoyage.rx.function;

import com.gardenor.evcore.model.era.SessionEv;
import com.gardenor.evcore.model.era.container.ApiResultSession;
import com.gardenor.evcore.model.error.NullApiResultError;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class CheckSessionOrFail implements Function<ApiResultSession, Observable<Boolean>> {

    public CheckSessionOrFail() {

    }

    @Override
    public Observable<Boolean> apply(ApiResultSession apiResultSession) throws Exception {
        final SessionEv sessionEv = apiResultSession.getSessionEv();
        return !sessionEv.isNew() ? Observable.just(true) : Observable.error(new NullApiResultError());
    }
}
