/*
 * Carries one lowest-price string between Android components as a Parcelable; writeToParcel and
 * the Parcel constructor, reached through CREATOR, move that single string.
 */
package com.gardenor.easyvoyage.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PriceParam implements Parcelable {

    /**
     * The price stays a String as given; nothing here parses or formats it.
     */
    public PriceParam(String lowestPrice) {
        mLowestPrice = lowestPrice;
    }

    private String mLowestPrice;

    public String getLowestPrice() {
        return mLowestPrice;
    }

    public void setLowestPrice(String lowestPrice) {
        this.mLowestPrice = lowestPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mLowestPrice);
    }

    /**
     * Leaves the price null, and a null value still survives writeString and readString.
     */
    public PriceParam() {
    }

    protected PriceParam(Parcel in) {
        this.mLowestPrice = in.readString();
    }

    public static final Creator<PriceParam> CREATOR = new Creator<PriceParam>() {
        @Override
        public PriceParam createFromParcel(Parcel source) {
            return new PriceParam(source);
        }

        @Override
        public PriceParam[] newArray(int size) {
            return new PriceParam[size];
        }
    };
}
