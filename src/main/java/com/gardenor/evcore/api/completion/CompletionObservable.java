/*
 * Fetches a completion file as an Observable, applying BaseObservable's schedulers transformer on
 * top of the service call.
 */
package com.gardenor.evcore.api.completion;

import com.gardenor.evcore.api.base.BaseObservable;
import com.gardenor.evcore.model.completion.container.ApiResultMev;

import io.reactivex.Observable;

public class CompletionObservable {

    public static Observable<ApiResultMev> getFlight(String fileName) {
        return CompletionApi.get()
                .getFlight(fileName)
                .compose(BaseObservable.addSchedulers());
    }
}
