package com.gardenor.evcore.model.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Fields shared by the cities of the completion data and of the geo search.
 */
public abstract class BaseCity implements Parcelable {

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    /**
     * The city IATA code.
     */
    @SerializedName("code")
    private String mCode;

    @SerializedName("country")
    private String mCountry;

    @SerializedName("countryISO")
    private String mCountryISO;

    public BaseCity() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them.
     */
    protected BaseCity(Parcel in) {
        this.mId = in.readInt();
        this.mName = in.readString();
        this.mCode = in.readString();
        this.mCountry = in.readString();
        this.mCountryISO = in.readString();
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getCode() {
        return mCode;
    }

    public String getCountry() {
        return mCountry;
    }

    public String getCountryISO() {
        return mCountryISO;
    }

    /**
     * True for a city found from the device location.
     */
    public abstract boolean isFromGeo();

    /**
     * Subclasses write their own fields after these.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mId);
        dest.writeString(this.mName);
        dest.writeString(this.mCode);
        dest.writeString(this.mCountry);
        dest.writeString(this.mCountryISO);
    }
}
