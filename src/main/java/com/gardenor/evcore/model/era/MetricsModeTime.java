/*
 * Pair of integers read from JSON keys "go" and "return". It serves as the time of a
 * MetricsModeInfo entry and is written to parcels as two ints.
 */
package com.gardenor.evcore.model.era;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MetricsModeTime implements Parcelable {

    public static final Creator<MetricsModeTime> CREATOR = new Creator<MetricsModeTime>() {
        @Override
        public MetricsModeTime createFromParcel(Parcel source) {
            return new MetricsModeTime(source);
        }

        @Override
        public MetricsModeTime[] newArray(int size) {
            return new MetricsModeTime[size];
        }
    };
    @SerializedName("go")
    private int mGo;
    @SerializedName("return")
    private int mReturn;

    public int getGo() {
        return mGo;
    }

    public void setGo(int go) {
        mGo = go;
    }

    public int getReturn() {
        return mReturn;
    }

    /**
     * The parameter cannot be named return because that is a Java keyword.
     */
    public void setReturn(int aReturn) {
        mReturn = aReturn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Go is written before return, and the constructor reads in that same order. Because both
        // are ints, swapping the order on only one side would exchange the values with no error.
        dest.writeInt(mGo);
        dest.writeInt(mReturn);
    }

    public MetricsModeTime() {
    }

    protected MetricsModeTime(Parcel in) {
        mGo = in.readInt();
        mReturn = in.readInt();
    }
}
