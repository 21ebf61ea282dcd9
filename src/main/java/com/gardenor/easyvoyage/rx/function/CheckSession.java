/*
 * Maps a session response to whether that session is new. When it is new, its id is written into
 * the shared static EraApi.sSessionId; an existing session leaves the stored id as it was.
 */
package com.gardenor.easyvoyage.rx.function;

import com.gardenor.evcore.api.era.EraApi;
import com.gardenor.evcore.model.era.SessionEv;
import com.gardenor.evcore.model.era.container.ApiResultSession;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class CheckSession implements Function<ApiResultSession, Observable<Boolean>> {

    public CheckSession() {

    }

    @Override
    public Observable<Boolean> apply(ApiResultSession apiResultSession) throws Exception {
        final SessionEv sessionEv = apiResultSession.getSessionEv();
        EraApi.sSessionId = sessionEv.isNew() ? sessionEv.getId() : EraApi.sSessionId;
        return Observable.just(sessionEv.isNew());
    }
}
