/*
 * Parcelable wrapper for one HTML description string, so it can travel in bundles and intents.
 * writeToParcel writes the single field, the Parcel constructor reads it back, and CREATOR is the
 * entry point Android uses to rebuild instances.
 */
package com.gardenor.easyvoyage.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Header row of the result list: a description text (HTML).
 */
public class FlightDescription implements Parcelable {

    private String mText;

    public FlightDescription(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here must also be read in the Parcel constructor, in the same order.
        dest.writeString(this.mText);
    }

    protected FlightDescription(Parcel in) {
        this.mText = in.readString();
    }

    public static final Parcelable.Creator<FlightDescription> CREATOR = new Parcelable.Creator<FlightDescription>() {
        @Override
        public FlightDescription createFromParcel(Parcel source) {
            return new FlightDescription(source);
        }

        @Override
        public FlightDescription[] newArray(int size) {
            return new FlightDescription[size];
        }
    };
}
