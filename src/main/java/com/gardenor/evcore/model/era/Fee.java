/*
 * Same shape as CardExtraCharge (position, price, activation flag, long name and code), read from
 * JSON through Gson but with setters for every field and no formatting or ordering helpers. It
 * travels as a Parcelable whose writeToParcel and Parcel constructor must keep their five values
 * in the same order.
 */
package com.gardenor.evcore.model.era;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Fee implements Parcelable {

    @SerializedName("position")
    private int mPosition;

    @SerializedName("prix")
    private double mPrice;

    @SerializedName("activated")
    private boolean mIsActivated;

    @SerializedName("longName")
    private String mLongName;

    @SerializedName("code")
    private String mCode;

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public double getPrice() {
        return mPrice;
    }

    public void setPrice(double price) {
        mPrice = price;
    }

    public boolean isActivated() {
        return mIsActivated;
    }

    public void setActivated(boolean activated) {
        mIsActivated = activated;
    }

    public String getLongName() {
        return mLongName;
    }

    public void setLongName(String longName) {
        mLongName = longName;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Wire order is position, price, activation byte, long name, code. The constructor below
        // mirrors it exactly, so any new field must be added at the same spot in both.
        dest.writeInt(this.mPosition);
        dest.writeDouble(this.mPrice);
        dest.writeByte(mIsActivated ? (byte) 1 : (byte) 0);
        dest.writeString(this.mLongName);
        dest.writeString(this.mCode);
    }

    public Fee() {
    }

    protected Fee(Parcel in) {
        this.mPosition = in.readInt();
        this.mPrice = in.readDouble();
        // Any non-zero byte restores true; writeToParcel only emits 1 or 0.
        this.mIsActivated = in.readByte() != 0;
        this.mLongName = in.readString();
        this.mCode = in.readString();
    }

    public static final Creator<Fee> CREATOR = new Creator<Fee>() {
        @Override
        public Fee createFromParcel(Parcel source) {
            return new Fee(source);
        }

        @Override
        public Fee[] newArray(int size) {
            return new Fee[size];
        }
    };
}
