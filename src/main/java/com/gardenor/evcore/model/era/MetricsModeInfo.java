/*
 * One offer entry inside a mode summary: an index, a float price, a nested go/return time pair and
 * a long cents value. Gson fills it and parcels carry it between components. Metrics compares the
 * price of each mode's best entry to find the cheapest mode.
 */
package com.gardenor.evcore.model.era;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MetricsModeInfo implements Parcelable {

    public static final Creator<MetricsModeInfo> CREATOR = new Creator<MetricsModeInfo>() {
        @Override
        public MetricsModeInfo createFromParcel(Parcel source) {
            return new MetricsModeInfo(source);
        }

        @Override
        public MetricsModeInfo[] newArray(int size) {
            return new MetricsModeInfo[size];
        }
    };
    @SerializedName("index")
    private int mIndex;
    @SerializedName("price")
    private float mPrice;
    @SerializedName("time")
    private MetricsModeTime mTime;
    /**
     * Stored separately from the float price; nothing here derives one from the other.
     */
    @SerializedName("cents")
    private long mCents;

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public float getPrice() {
        return mPrice;
    }

    public void setPrice(float price) {
        mPrice = price;
    }

    public MetricsModeTime getTime() {
        return mTime;
    }

    public void setTime(MetricsModeTime time) {
        mTime = time;
    }

    public long getCents() {
        return mCents;
    }

    public void setCents(long cents) {
        mCents = cents;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as int, float, nested parcelable, then long, and the constructor
        // reads the same types in the same order. Adding a field means changing both places, and
        // the time entry may be null on both sides.
        dest.writeInt(mIndex);
        dest.writeFloat(mPrice);
        dest.writeParcelable(mTime, flags);
        dest.writeLong(mCents);
    }

    public MetricsModeInfo() {
    }

    protected MetricsModeInfo(Parcel in) {
        mIndex = in.readInt();
        mPrice = in.readFloat();
        mTime = in.readParcelable(MetricsModeTime.class.getClassLoader());
        mCents = in.readLong();
    }
}
