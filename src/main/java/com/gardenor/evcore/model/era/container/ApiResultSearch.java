/*
 * Response container for a search request, holding the CriteriaEv read from "criteres", the "info"
 * and "ready" strings, and the list of partners from "partenaires".
 */
package com.gardenor.evcore.model.era.container;

import com.google.gson.annotations.SerializedName;
import com.gardenor.evcore.model.era.CriteriaEv;
import com.gardenor.evcore.model.era.Partner;

import java.util.List;

public class ApiResultSearch extends ApiResult {

    @SerializedName("criteres")
    private CriteriaEv mCriteriaEv;
    @SerializedName("info")
    private String mInfo;
    /**
     * "ready" is kept as a raw String, not a boolean, so callers compare its text; a missing key
     * gives null.
     */
    @SerializedName("ready")
    private String mReady;
    @SerializedName("partenaires")
    private List<Partner> mPartners;

    public CriteriaEv getCriteriaEv() {
        return mCriteriaEv;
    }

    public void setCriteriaEv(CriteriaEv criteriaEv) {
        mCriteriaEv = criteriaEv;
    }

    public String getInfo() {
        return mInfo;
    }

    public void setInfo(String info) {
        mInfo = info;
    }

    public String getReady() {
        return mReady;
    }

    public void setReady(String ready) {
        mReady = ready;
    }

    public List<Partner> getPartners() {
        return mPartners;
    }

    public void setPartners(List<Partner> partners) {
        mPartners = partners;
    }
}
