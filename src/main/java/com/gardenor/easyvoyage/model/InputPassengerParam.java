/*
 * Counts adult, kid and baby seats for a search, stored with Gson and passed as a Parcelable. The
 * form falls back to a fresh instance of it when no passenger choice was made.
 */
package com.gardenor.easyvoyage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class InputPassengerParam implements Parcelable {

    /**
     * The three counts are never range-checked; any int a setter receives is kept.
     */
    @SerializedName("adultSeats")
    private int mAdultSeats;
    @SerializedName("kidSeats")
    private int mKidSeats;
    @SerializedName("babySeats")
    private int mBabySeats;

    public InputPassengerParam(){
        // A new instance means one adult and zero kids and babies, so a search never starts with
        // no traveller.
        mAdultSeats = 1;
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

    public int getTotalSeats() {
        // Plain sum of the three counts, so 2 adults, 1 kid and 1 baby give 4.
        return mAdultSeats + mKidSeats + mBabySeats;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adults, kids, then babies; the parcel constructor reads the same order.
        dest.writeInt(mAdultSeats);
        dest.writeInt(mKidSeats);
        dest.writeInt(mBabySeats);
    }

    /**
     * Restores the exact parcelled counts, without the one-adult default of the public
     * constructor.
     */
    protected InputPassengerParam(Parcel in) {
        mAdultSeats = in.readInt();
        mKidSeats = in.readInt();
        mBabySeats = in.readInt();
    }

    public static final Parcelable.Creator<InputPassengerParam> CREATOR = new Parcelable.Creator<InputPassengerParam>() {
        @Override
        public InputPassengerParam createFromParcel(Parcel source) {
            return new InputPassengerParam(source);
        }

        @Override
        public InputPassengerParam[] newArray(int size) {
            return new InputPassengerParam[size];
        }
    };
}
