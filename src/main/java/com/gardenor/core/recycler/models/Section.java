package com.gardenor.core.recycler.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A section header of a list, shown before the data item it is keyed to. Parcelable, so the
 * container can save its sections.
 */
public class Section implements Parcelable {

    private String mTitle;

    public Section(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mTitle);
    }

    protected Section(Parcel in) {
        this.mTitle = in.readString();
    }

    public static final Parcelable.Creator<Section> CREATOR = new Parcelable.Creator<Section>() {
        @Override
        public Section createFromParcel(Parcel source) {
            return new Section(source);
        }

        @Override
        public Section[] newArray(int size) {
            return new Section[size];
        }
    };
}
