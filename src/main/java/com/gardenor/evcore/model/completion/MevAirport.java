/*
 * Airport data that Gson fills from the "code" and "name" keys and that moves between Android
 * components as a Parcelable. writeToParcel writes the code and then the name, and CREATOR
 * rebuilds the object through the Parcel constructor.
 */
package com.gardenor.evcore.model.completion;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Airport of a completion city.
 */
public class MevAirport implements Parcelable {

    /**
     * The airport IATA code.
     */
    @SerializedName("code")
    private String mCode;

    @SerializedName("name")
    private String mName;

    /**
     * Gson can build through this no-argument constructor; a key absent from the JSON leaves its
     * field null.
     */
    public MevAirport() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them.
     */
    protected MevAirport(Parcel in) {
        // Both fields are strings, so swapping these two reads would silently exchange code and
        // name.
        this.mCode = in.readString();
        this.mName = in.readString();
    }

    public String getCode() {
        return mCode;
    }

    public String getName() {
        return mName;
    }

    @Override
    public int describeContents() {
        // 0 means no special content, such as file descriptors, is written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mCode);
        dest.writeString(this.mName);
    }

    public static final Parcelable.Creator<MevAirport> CREATOR = new Parcelable.Creator<MevAirport>() {
        @Override
        public MevAirport createFromParcel(Parcel source) {
            return new MevAirport(source);
        }

        @Override
        public MevAirport[] newArray(int size) {
            return new MevAirport[size];
        }
    };
}
