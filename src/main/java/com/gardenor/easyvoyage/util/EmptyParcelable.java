/*
 * Stateless Parcelable: writeToParcel writes nothing and the Parcel constructor reads nothing, so
 * every rebuilt instance matches a new one.
 */
package com.gardenor.easyvoyage.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable with no state, used as the placeholder item of an empty list.
 */
public class EmptyParcelable implements Parcelable {

    public EmptyParcelable() {
    }

    /**
     * Must read exactly what writeToParcel wrote, which is nothing; reading more would shift later
     * values in a shared parcel.
     */
    protected EmptyParcelable(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<EmptyParcelable> CREATOR = new Parcelable.Creator<EmptyParcelable>() {
        @Override
        public EmptyParcelable createFromParcel(Parcel source) {
            return new EmptyParcelable(source);
        }

        @Override
        public EmptyParcelable[] newArray(int size) {
            return new EmptyParcelable[size];
        }
    };
}
