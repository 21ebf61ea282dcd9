/*
 * One entry of the providers list: a best index, a name and a code. Gson fills it and it is
 * parceled as an int followed by two strings.
 */
package com.gardenor.evcore.model.era;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MetricsProvider implements Parcelable {

    public static final Creator<MetricsProvider> CREATOR = new Creator<MetricsProvider>() {
        @Override
        public MetricsProvider createFromParcel(Parcel source) {
            return new MetricsProvider(source);
        }

        @Override
        public MetricsProvider[] newArray(int size) {
            return new MetricsProvider[size];
        }
    };
    @SerializedName("bestIndex")
    private int mBestIndex;
    @SerializedName("name")
    private String mName;
    @SerializedName("code")
    private String mCode;

    public int getBestIndex() {
        return mBestIndex;
    }

    public void setBestIndex(int bestIndex) {
        mBestIndex = bestIndex;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }

    /**
     * The public no-argument constructor lets Gson and other code create an empty instance before
     * the setters fill it.
     */
    public MetricsProvider() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the int first, then name, then code, and the Parcel constructor reads in that
        // order, so both must change together. Null strings survive the round trip through
        // writeString and readString.
        dest.writeInt(this.mBestIndex);
        dest.writeString(this.mName);
        dest.writeString(this.mCode);
    }

    protected MetricsProvider(Parcel in) {
        this.mBestIndex = in.readInt();
        this.mName = in.readString();
        this.mCode = in.readString();
    }
}
