/*
 * Holds two MetricsTimeType values, one read from JSON key "go" and one from "return". It parcels
 * them as nested objects in that order.
 */
package com.gardenor.evcore.model.era;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MetricsTime implements Parcelable {

    public static final Creator<MetricsTime> CREATOR = new Creator<MetricsTime>() {
        @Override
        public MetricsTime createFromParcel(Parcel source) {
            return new MetricsTime(source);
        }

        @Override
        public MetricsTime[] newArray(int size) {
            return new MetricsTime[size];
        }
    };

    @SerializedName("go")
    private MetricsTimeType mTimeStart;
    @SerializedName("return")
    private MetricsTimeType mTimeReturn;

    public MetricsTimeType getTimeStart() {
        return mTimeStart;
    }

    public void setTimeStart(MetricsTimeType timeStart) {
        mTimeStart = timeStart;
    }

    public MetricsTimeType getTimeReturn() {
        return mTimeReturn;
    }

    public void setTimeReturn(MetricsTimeType timeReturn) {
        mTimeReturn = timeReturn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Start is written before return, and the constructor reads both with MetricsTimeType's
        // class loader in the same order. A null entry is written and read back as null.
        dest.writeParcelable(this.mTimeStart, flags);
        dest.writeParcelable(this.mTimeReturn, flags);
    }

    public MetricsTime() {
    }

    protected MetricsTime(Parcel in) {
        this.mTimeStart = in.readParcelable(MetricsTimeType.class.getClassLoader());
        this.mTimeReturn = in.readParcelable(MetricsTimeType.class.getClassLoader());
    }
}
