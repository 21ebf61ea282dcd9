/*
 * Carries one transport-type string between Android components as a Parcelable; writeToParcel and
 * the Parcel constructor, reached through CREATOR, move that single string.
 */
package com.gardenor.easyvoyage.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TransportTypeParam implements Parcelable {

    public TransportTypeParam(String transportType) {
        mTransportType = transportType;
    }

    /**
     * Kept as free text, with nothing here limiting it to known values; the no-argument
     * constructor leaves it null.
     */
    private String mTransportType;

    public String getTransportType() {
        return mTransportType;
    }

    public void setTransportType(String transportType) {
        this.mTransportType = transportType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mTransportType);
    }

    public TransportTypeParam() {
    }

    /**
     * Reads the one string written by writeToParcel, and a null value survives the round trip.
     */
    protected TransportTypeParam(Parcel in) {
        this.mTransportType = in.readString();
    }

    public static final Creator<TransportTypeParam> CREATOR = new Creator<TransportTypeParam>() {
        @Override
        public TransportTypeParam createFromParcel(Parcel source) {
            return new TransportTypeParam(source);
        }

        @Override
        public TransportTypeParam[] newArray(int size) {
            return new TransportTypeParam[size];
        }
    };
}
