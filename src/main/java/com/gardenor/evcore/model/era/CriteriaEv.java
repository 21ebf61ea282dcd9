/*
 * Holds a search request mapped from JSON by Gson and passed between components as a Parcelable.
 * It carries a key, a language, a type, an outbound leg and a return leg, passenger counts, a
 * travel class and two flags. Each leg keeps a date, a date-lang string, and departure and arrival
 * codes, each paired with a data string. getKeyWithoutPrice is the only derived value; every other
 * member reads or writes one field. writeToParcel and the Parcel constructor must move the
 * twenty-one values in the same order.
 */
package com.gardenor.evcore.model.era;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CriteriaEv implements Parcelable {

    /**
     * Raw key from the "ukey" JSON field. getKeyWithoutPrice cuts it at the first semicolon, so a
     * caller that needs the whole string should use getKey.
     */
    @SerializedName("ukey")
    private String mKey;

    @SerializedName("lang")
    private String mLang;

    @SerializedName("type")
    private int mType;

    /**
     * Outbound leg fields. The return leg below mirrors them one for one, and all of them are kept
     * as strings with no parsing here.
     */
    @SerializedName("dateAller")
    private String mStartDate;

    @SerializedName("dateAllerLang")
    private String mStartDateLang;

    @SerializedName("departAller")
    private String mStartDepartureCode;

    @SerializedName("dataDepartAller")
    private String mStartDepartureData;

    @SerializedName("arriveeAller")
    private String mStartArrivalCode;

    @SerializedName("dataArriveeAller")
    private String mStartArrivalData;

    /**
     * Return leg fields; when the JSON lacks these keys they stay null.
     */
    @SerializedName("dateRetour")
    private String mReturnDate;

    @SerializedName("dateRetourLang")
    private String mReturnDateLang;

    @SerializedName("departRetour")
    private String mReturnDepartureCode;

    @SerializedName("dataDepartRetour")
    private String mReturnDepartureData;

    @SerializedName("arriveeRetour")
    private String mReturnArrivalCode;

    @SerializedName("dataArriveeRetour")
    private String mReturnArrivalData;

    /**
     * Three separate passenger counts; the class keeps them independent and derives no total.
     */
    @SerializedName("paxAdultes")
    private int mAdultSeats;

    @SerializedName("paxEnfants")
    private int mKidSeats;

    @SerializedName("paxBebes")
    private int mBabySeats;

    /**
     * Travel class is a bare int code; its values are not defined in this class.
     */
    @SerializedName("classe")
    private int mTravelClass;

    @SerializedName("isBuzzCompatible")
    private boolean mIsBuzzCompatible;

    @SerializedName("isPredictible")
    private boolean mIsPredictable;

    public String getKeyWithoutPrice() {
        // Works off the first semicolon only: "A;B;C" gives "A", and a key without a semicolon is
        // returned whole. mKey must be non-null, as indexOf on null throws.
        int semicolonIndex = mKey.indexOf(';');

        String truncatedKey;
        if (semicolonIndex != -1) {
            truncatedKey = mKey.substring(0, semicolonIndex);
        }
        else {
            truncatedKey = mKey;
        }

        return truncatedKey;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public String getLang() {
        return mLang;
    }

    public void setLang(String lang) {
        mLang = lang;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public String getStartDate() {
        return mStartDate;
    }

    public void setStartDate(String startDate) {
        mStartDate = startDate;
    }

    public String getStartDateLang() {
        return mStartDateLang;
    }

    public void setStartDateLang(String startDateLang) {
        mStartDateLang = startDateLang;
    }

    public String getStartDepartureCode() {
        return mStartDepartureCode;
    }

    public void setStartDepartureCode(String startDepartureCode) {
        mStartDepartureCode = startDepartureCode;
    }

    public String getStartDepartureData() {
        return mStartDepartureData;
    }

    public void setStartDepartureData(String startDepartureData) {
        mStartDepartureData = startDepartureData;
    }

    public String getStartArrivalCode() {
        return mStartArrivalCode;
    }

    public void setStartArrivalCode(String startArrivalCode) {
        mStartArrivalCode = startArrivalCode;
    }

    public String getStartArrivalData() {
        return mStartArrivalData;
    }

    public void setStartArrivalData(String startArrivalData) {
        mStartArrivalData = startArrivalData;
    }

    public String getReturnDate() {
        return mReturnDate;
    }

    public void setReturnDate(String returnDate) {
        mReturnDate = returnDate;
    }

    public String getReturnDateLang() {
        return mReturnDateLang;
    }

    public void setReturnDateLang(String returnDateLang) {
        mReturnDateLang = returnDateLang;
    }

    public String getReturnDepartureCode() {
        return mReturnDepartureCode;
    }

    public void setReturnDepartureCode(String returnDepartureCode) {
        mReturnDepartureCode = returnDepartureCode;
    }

    public String getReturnDepartureData() {
        return mReturnDepartureData;
    }

    public void setReturnDepartureData(String returnDepartureData) {
        mReturnDepartureData = returnDepartureData;
    }

    public String getReturnArrivalCode() {
        return mReturnArrivalCode;
    }

    public void setReturnArrivalCode(String returnArrivalCode) {
        mReturnArrivalCode = returnArrivalCode;
    }

    public String getReturnArrivalData() {
        return mReturnArrivalData;
    }

    public void setReturnArrivalData(String returnArrivalData) {
        mReturnArrivalData = returnArrivalData;
    }

    public int getAdultSeats() {
        return mAdultSeats;
    }

    public void setAdultSeats(int adultSeats) {
        mAdultSeats = adultSeats;
    }

    public int getKidSeats() {
        return mKidSeats;
    }

    public void setKidSeats(int kidSeats) {
        mKidSeats = kidSeats;
    }

    public int getBabySeats() {
        return mBabySeats;
    }

    public void setBabySeats(int babySeats) {
        mBabySeats = babySeats;
    }

    public int getTravelClass() {
        return mTravelClass;
    }

    public void setTravelClass(int travelClass) {
        mTravelClass = travelClass;
    }

    public boolean isBuzzCompatible() {
        return mIsBuzzCompatible;
    }

    public void setBuzzCompatible(boolean buzzCompatible) {
        mIsBuzzCompatible = buzzCompatible;
    }

    public boolean isPredictable() {
        return mIsPredictable;
    }

    public void setPredictable(boolean predictable) {
        mIsPredictable = predictable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel format: key and lang, type, the outbound then
        // return leg strings, the four ints for passengers and class, then the two flags as bytes.
        dest.writeString(this.mKey);
        dest.writeString(this.mLang);
        dest.writeInt(this.mType);
        dest.writeString(this.mStartDate);
        dest.writeString(this.mStartDateLang);
        dest.writeString(this.mStartDepartureCode);
        dest.writeString(this.mStartDepartureData);
        dest.writeString(this.mStartArrivalCode);
        dest.writeString(this.mStartArrivalData);
        dest.writeString(this.mReturnDate);
        dest.writeString(this.mReturnDateLang);
        dest.writeString(this.mReturnDepartureCode);
        dest.writeString(this.mReturnDepartureData);
        dest.writeString(this.mReturnArrivalCode);
        dest.writeString(this.mReturnArrivalData);
        dest.writeInt(this.mAdultSeats);
        dest.writeInt(this.mKidSeats);
        dest.writeInt(this.mBabySeats);
        dest.writeInt(this.mTravelClass);
        // Booleans are written as bytes 1 or 0 because the matching reads turn any non-zero byte
        // back into true.
        dest.writeByte(this.mIsBuzzCompatible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsPredictable ? (byte) 1 : (byte) 0);
    }

    /**
     * No-arg constructor for building an empty criteria object to fill with setters, or for Gson.
     */
    public CriteriaEv() {
    }

    protected CriteriaEv(Parcel in) {
        // Reads must follow writeToParcel exactly. Swapping a pair such as mAdultSeats and
        // mKidSeats would silently exchange those values, since both are ints, and a type mismatch
        // would misalign every later read.
        this.mKey = in.readString();
        this.mLang = in.readString();
        this.mType = in.readInt();
        this.mStartDate = in.readString();
        this.mStartDateLang = in.readString();
        this.mStartDepartureCode = in.readString();
        this.mStartDepartureData = in.readString();
        this.mStartArrivalCode = in.readString();
        this.mStartArrivalData = in.readString();
        this.mReturnDate = in.readString();
        this.mReturnDateLang = in.readString();
        this.mReturnDepartureCode = in.readString();
        this.mReturnDepartureData = in.readString();
        this.mReturnArrivalCode = in.readString();
        this.mReturnArrivalData = in.readString();
        this.mAdultSeats = in.readInt();
        this.mKidSeats = in.readInt();
        this.mBabySeats = in.readInt();
        this.mTravelClass = in.readInt();
        this.mIsBuzzCompatible = in.readByte() != 0;
        this.mIsPredictable = in.readByte() != 0;
    }

    /**
     * Android uses CREATOR to rebuild CriteriaEv instances and arrays from a Parcel; it delegates
     * to the protected constructor.
     */
    public static final Parcelable.Creator<CriteriaEv> CREATOR = new Parcelable.Creator<CriteriaEv>() {
        @Override
        public CriteriaEv createFromParcel(Parcel source) {
            return new CriteriaEv(source);
        }

        @Override
        public CriteriaEv[] newArray(int size) {
            return new CriteriaEv[size];
        }
    };
}
