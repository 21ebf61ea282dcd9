/*
 * Gson model that pairs an integer id with an "info" string, and sorts that string into pending,
 * empty or offered states.
 */
package com.gardenor.evcore.model.era;

import com.google.gson.annotations.SerializedName;

public class InfoEnded {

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

    public boolean isPending() {
        // Both a missing value and the four-letter text "null" count as pending.
        return mInfo == null || "null".equals(mInfo);
    }

    public boolean hasOffers() {
        // Offers exist only when the info is not pending and not the text "0". For example, "3"
        // gives true, "0" gives false and null gives false.
        return !isPending() && !"0".equals(mInfo);
    }

}
