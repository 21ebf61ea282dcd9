/*
 * Plain data holder for an account record. Gson fills each field from the JSON key named in its
 * @SerializedName annotation, and callers read or overwrite the values through matching getters
 * and setters. No field is validated or derived. A key missing from the JSON leaves its field at
 * the Java default, which is 0 for the ints and null for the strings.
 */
package com.gardenor.evcore.model.era;

import com.google.gson.annotations.SerializedName;

public class AccountEv {

    /**
     * JSON key names differ from field names, so a renamed server key must be changed in the
     * annotation, not in the field or its accessors.
     */
    @SerializedName("site")
    private int mSiteId;

    @SerializedName("id")
    private int mId;

    @SerializedName("codeClient")
    private int mClientCode;

    @SerializedName("tck")
    private String mTck;

    @SerializedName("client")
    private int mClientId;

    @SerializedName("cpcId")
    private int mCpcId;

    @SerializedName("code")
    private int mCode;

    @SerializedName("sasPageId")
    private String mSasPageId;

    @SerializedName("siteNom")
    private String mSiteName;

    @SerializedName("nom")
    private String mName;

    public int getSiteId() {
        return mSiteId;
    }

    public void setSiteId(int siteId) {
        mSiteId = siteId;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public int getClientCode() {
        return mClientCode;
    }

    public void setClientCode(int clientCode) {
        mClientCode = clientCode;
    }

    public String getTck() {
        return mTck;
    }

    public void setTck(String tck) {
        mTck = tck;
    }

    public int getClientId() {
        return mClientId;
    }

    public void setClientId(int clientId) {
        mClientId = clientId;
    }

    public int getCpcId() {
        return mCpcId;
    }

    public void setCpcId(int cpcId) {
        mCpcId = cpcId;
    }

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        mCode = code;
    }

    public String getSasPageId() {
        return mSasPageId;
    }

    public void setSasPageId(String sasPageId) {
        mSasPageId = sasPageId;
    }

    public String getSiteName() {
        return mSiteName;
    }

    public void setSiteName(String siteName) {
        mSiteName = siteName;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }
}
