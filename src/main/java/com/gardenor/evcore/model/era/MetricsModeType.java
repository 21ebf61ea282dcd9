/*
 * Summary for one transport mode: a count from JSON key "count" plus best and worst
 * MetricsModeInfo entries. MetricsMode reads the count to decide whether a mode has offers, and
 * Metrics reads the best entry's price.
 */
package com.gardenor.evcore.model.era;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MetricsModeType implements Parcelable {

    public static final Creator<MetricsModeType> CREATOR = new Creator<MetricsModeType>() {
        @Override
        public MetricsModeType createFromParcel(Parcel source) {
            return new MetricsModeType(source);
        }

        @Override
        public MetricsModeType[] newArray(int size) {
            return new MetricsModeType[size];
        }
    };
    @SerializedName("count")
    private int mTotal;
    @SerializedName("best")
    private MetricsModeInfo mBestInfo;
    @SerializedName("worst")
    private MetricsModeInfo mWorstInfo;

    public int getTotal() {
        return mTotal;
    }

    public void setTotal(int total) {
        mTotal = total;
    }

    public MetricsModeInfo getBestInfo() {
        return mBestInfo;
    }

    public void setBestInfo(MetricsModeInfo bestInfo) {
        mBestInfo = bestInfo;
    }

    public MetricsModeInfo getWorstInfo() {
        return mWorstInfo;
    }

    public void setWorstInfo(MetricsModeInfo worstInfo) {
        mWorstInfo = worstInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Count, best and worst are written in that order. Best and worst may be null, and
        // readParcelable restores them as null.
        dest.writeInt(mTotal);
        dest.writeParcelable(mBestInfo, flags);
        dest.writeParcelable(mWorstInfo, flags);
    }

    public MetricsModeType() {
    }

    protected MetricsModeType(Parcel in) {
        mTotal = in.readInt();
        mBestInfo = in.readParcelable(MetricsModeInfo.class.getClassLoader());
        mWorstInfo = in.readParcelable(MetricsModeInfo.class.getClassLoader());
    }
}
