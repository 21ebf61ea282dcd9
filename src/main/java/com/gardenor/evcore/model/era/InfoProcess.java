/*
 * Gson model that holds an integer from JSON key "id" and a string from key "info". It has plain
 * accessors and no derived logic.
 */
package com.gardenor.evcore.model.era;

import com.google.gson.annotations.SerializedName;

public class InfoProcess {

    @SerializedName("id")
    private int mPartnerId;
    @SerializedName("info")
    private String mInfo;

    public int getPartnerId() {
        return mPartnerId;
    }

    public void setPartnerId(int partnerId) {
        mPartnerId = partnerId;
    }

    public String getInfo() {
        return mInfo;
    }

    public void setInfo(String info) {
        mInfo = info;
    }

}
