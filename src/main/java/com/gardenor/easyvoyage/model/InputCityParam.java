/*
 * Holds what the user chose for one city field of the search form: a Place, whether the field is
 * the start or the destination side, and whether it came from a proximity lookup. hasBoth tells
 * the form whether that city is complete enough to search. The object moves between screens as a
 * Parcelable.
 */
package com.gardenor.easyvoyage.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

public class InputCityParam implements Parcelable {

    private boolean mIsStart;
    private boolean mIsFromProximity;
    /**
     * Final reference, so the same Place object stays attached, though its contents can still
     * change through the getter.
     */
    private final Place mPlace;

    public InputCityParam(boolean isStart) {
        mIsStart = isStart;
        mPlace = new Place();
    }

    public InputCityParam(boolean isStart, boolean isFromProximity) {
        mIsStart = isStart;
        mIsFromProximity = isFromProximity;
        mPlace = new Place();
    }

    /**
     * Both flags keep their default of false in this constructor.
     */
    public InputCityParam(@NonNull Place place) {
        mPlace = place;
    }

    public boolean hasBoth() {
        // A city counts only when it has both a name and a default IATA code; TextUtils.isEmpty
        // treats null and "" alike.
        return !TextUtils.isEmpty(mPlace.getCityName()) && !TextUtils.isEmpty(mPlace.getDefaultIata());
    }

    public Place getPlace() {
        return mPlace;
    }

    public boolean isStart() {
        return mIsStart;
    }

    public void setStart(boolean start) {
        mIsStart = start;
    }

    public boolean isFromProximity() {
        return mIsFromProximity;
    }

    public void setFromProximity(boolean fromProximity) {
        mIsFromProximity = fromProximity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Flags are stored as single bytes, proximity before start. The parcel constructor reads
        // them in that order, so swapping either side would mix them up.
        dest.writeByte(mIsFromProximity ? (byte) 1 : (byte) 0);
        dest.writeByte(mIsStart ? (byte) 1 : (byte) 0);
        dest.writeParcelable(mPlace, flags);
    }

    protected InputCityParam(Parcel in) {
        mIsFromProximity = in.readByte() != 0;
        mIsStart = in.readByte() != 0;
        mPlace = in.readParcelable(Place.class.getClassLoader());
    }

    public static final Parcelable.Creator<InputCityParam> CREATOR = new Parcelable.Creator<InputCityParam>() {
        @Override
        public InputCityParam createFromParcel(Parcel source) {
            return new InputCityParam(source);
        }

        @Override
        public InputCityParam[] newArray(int size) {
            return new InputCityParam[size];
        }
    };

}
