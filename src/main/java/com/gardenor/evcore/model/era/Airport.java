/*
 * Describes an airport read from JSON through Gson annotations and passed between Android
 * components as a Parcelable. Identity rests on the IATA code alone: equals and hashCode ignore
 * every other field, so hash-based collections treat two records with the same code as one
 * airport. writeToParcel and the Parcel constructor must walk the eight fields in the same order,
 * and CREATOR is how Android rebuilds instances from that stream.
 */
package com.gardenor.evcore.model.era;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Airport implements Parcelable {

    @SerializedName("nomPays")
    private String mCountryName;

    @SerializedName("nomVille")
    private String mCityName;

    @SerializedName("iata")
    private String mIata;

    @SerializedName("iataVille")
    private String mCityIata;

    @SerializedName("continent")
    private int mContinentId;

    @SerializedName("longitude")
    private double mLongitude;

    @SerializedName("latitude")
    private double mLatitude;

    @SerializedName("nom")
    private String mName;

    public String getCountryName() {
        return mCountryName;
    }

    public void setCountryName(String countryName) {
        mCountryName = countryName;
    }

    public String getCityName() {
        return mCityName;
    }

    public void setCityName(String cityName) {
        mCityName = cityName;
    }

    public String getIata() {
        return mIata;
    }

    public void setIata(String iata) {
        mIata = iata;
    }

    public String getCityIata() {
        return mCityIata;
    }

    public void setCityIata(String cityIata) {
        mCityIata = cityIata;
    }

    public int getContinentId() {
        return mContinentId;
    }

    public void setContinentId(int continentId) {
        mContinentId = continentId;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

   @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Airport airport = (Airport) o;

        // Null-safe comparison of the codes: two null codes are equal, and a null and a non-null
        // code are not. Two records that both hold "ABC" but have different city names still
        // compare equal.
        if (mIata != null ? !mIata.equals(airport.mIata) : airport.mIata != null) {
            return false;
        }

        return true;

    }

    @Override
    public int hashCode() {
        // Hashes only the IATA code, matching equals; a null code hashes to 0, so every record
        // without a code lands in one bucket.
        return mIata != null ? mIata.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire format: the Parcel constructor reads the same eight values
        // in the same sequence, and any write added or moved without mirroring it there shifts
        // every later read.
        dest.writeString(this.mCountryName);
        dest.writeString(this.mCityName);
        dest.writeString(this.mIata);
        dest.writeString(this.mCityIata);
        dest.writeInt(this.mContinentId);
        dest.writeDouble(this.mLongitude);
        dest.writeDouble(this.mLatitude);
        dest.writeString(this.mName);
    }

    /**
     * No-arg constructor for building an empty Airport to fill through setters or by Gson.
     */
    public Airport() {
    }

    protected Airport(Parcel in) {
        this.mCountryName = in.readString();
        this.mCityName = in.readString();
        this.mIata = in.readString();
        this.mCityIata = in.readString();
        this.mContinentId = in.readInt();
        this.mLongitude = in.readDouble();
        this.mLatitude = in.readDouble();
        this.mName = in.readString();
    }

    public static final Parcelable.Creator<Airport> CREATOR = new Parcelable.Creator<Airport>() {
        @Override
        public Airport createFromParcel(Parcel source) {
            return new Airport(source);
        }

        @Override
        public Airport[] newArray(int size) {
            return new Airport[size];
        }
    };
}
