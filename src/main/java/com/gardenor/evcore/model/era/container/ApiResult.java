/*
 * Base of the API response containers, holding the request id from the "reqId" key; Gson also
 * fills this inherited field when parsing any subclass.
 */
package com.gardenor.evcore.model.era.container;

import com.google.gson.annotations.SerializedName;

public class ApiResult {

    @SerializedName("reqId")
    private String mRequestId;

    public String getRequestId() {
        return mRequestId;
    }

    public void setRequestId(String requestId) {
        mRequestId = requestId;
    }
}
