package com.gardenor.core.ads.smart.interfaces;

import com.gardenor.core.ads.smart.models.EasyBasicSmartResponse;

/**
 * Result of a Smart native query, called on the main thread.
 *
 * @param <T> the response class the JSON is parsed into
 */
public interface EasyOnSmartNativeResult<T extends EasyBasicSmartResponse> {
    Class<T> getGenericClass();

    /**
     * @param response an instance of getGenericClass()
     */
    void onSmartNativeSuccess(EasyBasicSmartResponse response);

    void onSmartNativeError(Exception exception);
}
