/*
 * Partner record that Gson fills from the "id" and "nom" keys. It is compared by id and moves
 * between components as a Parcelable: writeToParcel writes the id and then the name, and CREATOR
 * rebuilds it through the Parcel constructor, which reads them back in that order.
 */
package com.gardenor.evcore.model.era;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Partner identity is its id alone: equals and hashCode ignore the name.
 */
public class Partner implements Parcelable {

    @SerializedName("id")
    private int mId;

    @SerializedName("nom")
    private String mName;

    public Partner() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them.
     */
    protected Partner(Parcel in) {
        // A JSON object without "id" leaves mId at 0, so all such partners are equal to one
        // another.
        this.mId = in.readInt();
        this.mName = in.readString();
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing classes rather than using instanceof means a subclass instance never equals a
        // plain Partner.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Partner partner = (Partner) o;

        return mId == partner.mId;
    }

    @Override
    public int hashCode() {
        // Equal ids give equal hashes, matching equals; for example, id 7 hashes to 7 whatever the
        // name.
        return mId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mId);
        dest.writeString(this.mName);
    }

    public static final Parcelable.Creator<Partner> CREATOR = new Parcelable.Creator<Partner>() {
        @Override
        public Partner createFromParcel(Parcel source) {
            return new Partner(source);
        }

        @Override
        public Partner[] newArray(int size) {
            return new Partner[size];
        }
    };
}
