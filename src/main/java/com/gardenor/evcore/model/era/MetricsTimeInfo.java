/*
 * One entry of timing data: an index, a float price, an integer time and a stop count. Gson fills
 * it and it is parceled as four primitives.
 */
package com.gardenor.evcore.model.era;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MetricsTimeInfo implements Parcelable {

    public static final Creator<MetricsTimeInfo> CREATOR = new Creator<MetricsTimeInfo>() {
        @Override
        public MetricsTimeInfo createFromParcel(Parcel source) {
            return new MetricsTimeInfo(source);
        }

        @Override
        public MetricsTimeInfo[] newArray(int size) {
            return new MetricsTimeInfo[size];
        }
    };

    @SerializedName("index")
    private int mIndex;
    @SerializedName("price")
    private float mPrice;
    @SerializedName("time")
    private int mTime;
    @SerializedName("stops")
    private int mStops;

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

    public int getTime() {
        return mTime;
    }

    public void setTime(int time) {
        mTime = time;
    }

    public int getStops() {
        return mStops;
    }

    public void setStops(int stops) {
        mStops = stops;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order int, float, int, int must match the constructor. Because mTime and mStops are
        // both ints, swapping them on only one side would exchange their values without any error.
        dest.writeInt(this.mIndex);
        dest.writeFloat(this.mPrice);
        dest.writeInt(this.mTime);
        dest.writeInt(this.mStops);
    }

    public MetricsTimeInfo() {
    }

    protected MetricsTimeInfo(Parcel in) {
        this.mIndex = in.readInt();
        this.mPrice = in.readFloat();
        this.mTime = in.readInt();
        this.mStops = in.readInt();
    }
}
