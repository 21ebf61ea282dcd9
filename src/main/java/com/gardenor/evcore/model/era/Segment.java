/*
 * Describes one leg of a trip with eight String fields, filled by Gson from the JSON keys given on
 * each field and copied across Android components as a Parcelable. Dates, hours and duration stay
 * as the raw strings received, with no parsing, so callers convert them. writeToParcel and the
 * Parcel constructor move the eight fields in one shared order, and CREATOR rebuilds instances
 * through that constructor.
 */
package com.gardenor.evcore.model.era;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Segment implements Parcelable {

    /**
     * Gson matches on the annotation value, not the field name, so a field can be renamed freely,
     * while editing a key string changes which JSON property fills it.
     */
    @SerializedName("heureDecollage")
    private String mTakeOffHour;
    @SerializedName("codeCompagnie")
    private String mCompanyCode;
    @SerializedName("codeAeroportArrivee")
    private String mArrivalAirportCode;
    @SerializedName("dateAtterissage")
    private String mLandingDate;
    @SerializedName("duree")
    private String mDuration;
    @SerializedName("heureAtterissage")
    private String mLandingHour;
    @SerializedName("dateDecollage")
    private String mTakeOffDate;
    @SerializedName("codeAeroportDepart")
    private String mStartAirportCode;

    public String getTakeOffHour() {
        return mTakeOffHour;
    }

    public void setTakeOffHour(String takeOffHour) {
        mTakeOffHour = takeOffHour;
    }

    public String getCompanyCode() {
        return mCompanyCode;
    }

    public void setCompanyCode(String companyCode) {
        mCompanyCode = companyCode;
    }

    public String getArrivalAirportCode() {
        return mArrivalAirportCode;
    }

    public void setArrivalAirportCode(String arrivalAirportCode) {
        mArrivalAirportCode = arrivalAirportCode;
    }

    public String getLandingDate() {
        return mLandingDate;
    }

    public void setLandingDate(String landingDate) {
        mLandingDate = landingDate;
    }

    public String getDuration() {
        return mDuration;
    }

    public void setDuration(String duration) {
        mDuration = duration;
    }

    public String getLandingHour() {
        return mLandingHour;
    }

    public void setLandingHour(String landingHour) {
        mLandingHour = landingHour;
    }

    public String getTakeOffDate() {
        return mTakeOffDate;
    }

    public void setTakeOffDate(String takeOffDate) {
        mTakeOffDate = takeOffDate;
    }

    public String getStartAirportCode() {
        return mStartAirportCode;
    }

    public void setStartAirportCode(String startAirportCode) {
        mStartAirportCode = startAirportCode;
    }

    /**
     * No-argument constructor for building a Segment by hand; Gson also uses such a constructor to
     * create instances before it sets their fields.
     */
    public Segment() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is take-off hour, company, arrival, landing date, duration, landing
        // hour, take-off date, start. Segment(Parcel) reads in exactly this order, so a new field
        // must be inserted at the same place in both methods. Null strings survive the round trip
        // as null.
        dest.writeString(this.mTakeOffHour);
        dest.writeString(this.mCompanyCode);
        dest.writeString(this.mArrivalAirportCode);
        dest.writeString(this.mLandingDate);
        dest.writeString(this.mDuration);
        dest.writeString(this.mLandingHour);
        dest.writeString(this.mTakeOffDate);
        dest.writeString(this.mStartAirportCode);
    }

    protected Segment(Parcel in) {
        this.mTakeOffHour = in.readString();
        this.mCompanyCode = in.readString();
        this.mArrivalAirportCode = in.readString();
        this.mLandingDate = in.readString();
        this.mDuration = in.readString();
        this.mLandingHour = in.readString();
        this.mTakeOffDate = in.readString();
        this.mStartAirportCode = in.readString();
    }

    public static final Creator<Segment> CREATOR = new Creator<Segment>() {
        @Override
        public Segment createFromParcel(Parcel source) {
            return new Segment(source);
        }

        @Override
        public Segment[] newArray(int size) {
            return new Segment[size];
        }
    };
}
