/*
 * Parcelable with no fields: it writes nothing and reads nothing, so every instance round-trips as
 * an empty object.
 */
package com.gardenor.easyvoyage.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FlightFlexibility implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added later needs a matching write here and read in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public FlightFlexibility() {
    }

    protected FlightFlexibility(Parcel in) {
    }

    public static final Parcelable.Creator<FlightFlexibility> CREATOR = new Parcelable.Creator<FlightFlexibility>() {
        @Override
        public FlightFlexibility createFromParcel(Parcel source) {
            return new FlightFlexibility(source);
        }

        @Override
        public FlightFlexibility[] newArray(int size) {
            return new FlightFlexibility[size];
        }
    };
}
