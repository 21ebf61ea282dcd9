package com.gardenor.evcore.model.era.container;

import com.google.gson.annotations.SerializedName;

public class ApiResultString extends ApiResult {

    @SerializedName("result")
    private String mResult;

    /**
     * Not sent by the server: the caller copies the alert token here after the request.
     */
    private transient String mToken;

    public String getResult() {
        return mResult;
    }

    public void setToken(String token) {
        mToken = token;
    }
}
