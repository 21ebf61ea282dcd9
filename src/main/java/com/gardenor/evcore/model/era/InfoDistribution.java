/*
 * Gson model that pairs an integer read from JSON key "id" with a string read from key "info". It
 * is exposed only through plain getters and setters.
 */
package com.gardenor.evcore.model.era;

import com.google.gson.annotations.SerializedName;

public class InfoDistribution {

    @SerializedName("id")
    private int mPartnerId;
    @SerializedName("info")
    private String mTotalOffer;

    public int getPartnerId() {
        return mPartnerId;
    }

    public void setPartnerId(int partnerId) {
        mPartnerId = partnerId;
    }

    public String getTotalOffer() {
        return mTotalOffer;
    }

    public void setTotalOffer(String totalOffer) {
        mTotalOffer = totalOffer;
    }

}
