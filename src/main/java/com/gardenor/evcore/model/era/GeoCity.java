package com.gardenor.evcore.model.era;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.gardenor.evcore.model.common.BaseCity;

/**
 * City near the device location, with its distance from it.
 */
public class GeoCity extends BaseCity {

    /**
     * Distance from the device, in metres.
     */
    @SerializedName("distance")
    private int mDistance;

    public GeoCity() {
    }

    /**
     * Reads the superclass fields first, in the order writeToParcel writes them.
     */
    protected GeoCity(Parcel source) {
        super(source);
        mDistance = source.readInt();
    }

    public int getDistance() {
        return mDistance;
    }

    @Override
    public boolean isFromGeo() {
        // Always true for this type.
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mDistance);
    }

    public static final Parcelable.Creator<GeoCity> CREATOR = new Parcelable.Creator<GeoCity>() {
        @Override
        public GeoCity createFromParcel(Parcel source) {
            return new GeoCity(source);
        }

        @Override
        public GeoCity[] newArray(int size) {
            return new GeoCity[size];
        }
    };
}
