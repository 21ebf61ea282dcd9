/*
 * Response container adding the Metrics object from the "metrics" key to the inherited request id;
 * it is null when the key is absent.
 */
package com.gardenor.evcore.model.era.container;

import com.google.gson.annotations.SerializedName;
import com.gardenor.evcore.model.era.Metrics;

public class ApiResultMetrics extends ApiResult {

    @SerializedName("metrics")
    private Metrics mMetrics;

    public Metrics getMetrics() {
        return mMetrics;
    }

    public void setMetrics(Metrics metrics) {
        mMetrics = metrics;
    }
}
