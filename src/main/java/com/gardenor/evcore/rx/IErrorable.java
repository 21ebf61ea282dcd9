package com.gardenor.evcore.rx;

/**
 * A view that can show the failure of a request.
 */
public interface IErrorable {

    void updateLayoutOnError(Throwable error);
}
