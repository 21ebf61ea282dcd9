/*
 * Holds a best and a worst MetricsTimeInfo, read by Gson from the JSON keys "best" and "worst" and
 * passed between Android components as a Parcelable. writeToParcel writes the two entries in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order, so these two methods must change together.
 */
package com.gardenor.evcore.model.era;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MetricsTimeType implements Parcelable {

    @SerializedName("best")
    private MetricsTimeInfo mBestInfo;
    @SerializedName("worst")
    private MetricsTimeInfo mWorstInfo;

    public MetricsTimeInfo getBestInfo() {
        return mBestInfo;
    }

    public void setBestInfo(MetricsTimeInfo bestInfo) {
        mBestInfo = bestInfo;
    }

    public MetricsTimeInfo getWorstInfo() {
        return mWorstInfo;
    }

    public void setWorstInfo(MetricsTimeInfo worstInfo) {
        mWorstInfo = worstInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Best is written before worst, and the Parcel constructor depends on this order. A null
        // entry is written as a null marker and reads back as null.
        dest.writeParcelable(this.mBestInfo, flags);
        dest.writeParcelable(this.mWorstInfo, flags);
    }

    public MetricsTimeType() {
    }

    protected MetricsTimeType(Parcel in) {
        this.mBestInfo = in.readParcelable(MetricsTimeInfo.class.getClassLoader());
        this.mWorstInfo = in.readParcelable(MetricsTimeInfo.class.getClassLoader());
    }

    public static final Creator<MetricsTimeType> CREATOR = new Creator<MetricsTimeType>() {
        @Override
        public MetricsTimeType createFromParcel(Parcel source) {
            return new MetricsTimeType(source);
        }

        @Override
        public MetricsTimeType[] newArray(int size) {
            return new MetricsTimeType[size];
        }
    };
}
