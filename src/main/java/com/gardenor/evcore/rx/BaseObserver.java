package com.gardenor.evcore.rx;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer whose subclasses handle each value in next and a failure in error. Completion does
 * nothing unless onComplete is overridden.
 */
public abstract class BaseObserver<T> extends DisposableObserver<T> {

    public abstract void next(T t);

    public abstract void error(Throwable e);

    @Override
    public void onNext(T t) {
        next(t);
    }

    @Override
    public void onError(Throwable e) {
        error(e);
    }

    @Override
    public void onComplete() {
    }
}
