package com.gardenor.evcore.model.era;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Airline or carrier. Its identity is its code alone: equals and hashCode ignore the name.
 */
public class Company implements Parcelable {

    @SerializedName("code")
    private String mCode;

    @SerializedName("nom")
    private String mName;

    public Company() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them.
     */
    protected Company(Parcel in) {
        this.mCode = in.readString();
        this.mName = in.readString();
    }

    public String getCode() {
        return mCode;
    }

    public String getName() {
        return mName;
    }

    /**
     * Two companies whose codes are both null are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Company company = (Company) o;

        return mCode != null ? mCode.equals(company.mCode) : company.mCode == null;
    }

    @Override
    public int hashCode() {
        return mCode != null ? mCode.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mCode);
        dest.writeString(this.mName);
    }

    public static final Parcelable.Creator<Company> CREATOR = new Parcelable.Creator<Company>() {
        @Override
        public Company createFromParcel(Parcel source) {
            return new Company(source);
        }

        @Override
        public Company[] newArray(int size) {
            return new Company[size];
        }
    };
}
