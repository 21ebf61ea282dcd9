/*
 * City entry with its airports and search keywords, filled by Gson through the SerializedName
 * fields and passed between Android components as a Parcelable. BaseCity's fields go first in the
 * parcel, then airports, then keywords.
 */
package com.gardenor.evcore.model.completion;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.gardenor.evcore.model.common.BaseCity;

import java.util.ArrayList;
import java.util.List;

public class MevCity extends BaseCity {

    /**
     * Starts empty for cities built with the no-arg constructor; the parcel constructor replaces
     * it with the list it reads.
     */
    @SerializedName("airports")
    private List<MevAirport> mAirports = new ArrayList<>();

    @SerializedName("keywords")
    private List<String> mKeywords;

    public MevCity() {

    }

    /**
     * Reads in the same order writeToParcel writes, super fields first; changing one side without
     * the other misaligns every later field.
     */
    protected MevCity(Parcel source) {
        super(source);
        mAirports = source.createTypedArrayList(MevAirport.CREATOR);
        mKeywords = source.createStringArrayList();
    }

    public List<MevAirport> getAirports() {
        return mAirports;
    }

    public void setAirports(List<MevAirport> airports) {
        this.mAirports = airports;
    }

    public List<String> getKeywords() {
        return mKeywords;
    }

    public void setKeywords(List<String> keywords) {
        this.mKeywords = keywords;
    }

    /**
     * Always false for cities of this type.
     */
    @Override
    public boolean isFromGeo() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(mAirports);
        dest.writeStringList(mKeywords);
    }

    public static final Parcelable.Creator<MevCity> CREATOR = new Parcelable.Creator<MevCity>() {
        @Override
        public MevCity createFromParcel(Parcel source) {
            return new MevCity(source);
        }

        @Override
        public MevCity[] newArray(int size) {
            return new MevCity[size];
        }
    };

}
