package com.gardenor.evcore.rx;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer for calls whose values do not matter: only the end (complete) or a failure (error)
 * is reported. Values, including null ones, are ignored.
 */
public abstract class CompleteObserver<T> extends DisposableObserver<T> {

    public abstract void complete();

    public abstract void error(Throwable e);

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        error(e);
    }

    @Override
    public void onComplete() {
        complete();
    }
}
