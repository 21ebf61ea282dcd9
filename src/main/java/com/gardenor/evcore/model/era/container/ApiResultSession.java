/*
 * Response container adding the SessionEv from the "session" key to the inherited request id; it
 * is null when the key is absent.
 */
package com.gardenor.evcore.model.era.container;

import com.google.gson.annotations.SerializedName;
import com.gardenor.evcore.model.era.SessionEv;

public class ApiResultSession extends ApiResult {

    @SerializedName("session")
    private SessionEv mSessionEv;

    public SessionEv getSessionEv() {
        return mSessionEv;
    }

    public void setSessionEv(SessionEv sessionEv) {
        mSessionEv = sessionEv;
    }
}
