package com.gardenor.core.ads.immersive.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Colours of a campaign's screens: the toolbar background, and the colour scheme of the toolbar
 * content, "black" for a dark skin (light icons) or anything else for a light one.
 */
public class Skin implements Parcelable {

    /**
     * A colour as Color.parseColor reads it, e.g. "#1565C0".
     */
    @SerializedName("backgroundColor")
    private String mBackgroundColor;

    @SerializedName("color")
    private String mColor;

    public int getBackgroundColor() {
        return Color.parseColor(mBackgroundColor);
    }

    public String getColor() {
        return mColor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mBackgroundColor);
        dest.writeString(this.mColor);
    }

    protected Skin(Parcel in) {
        this.mBackgroundColor = in.readString();
        this.mColor = in.readString();
    }

    public static final Parcelable.Creator<Skin> CREATOR = new Parcelable.Creator<Skin>() {
        @Override
        public Skin createFromParcel(Parcel source) {
            return new Skin(source);
        }

        @Override
        public Skin[] newArray(int size) {
            return new Skin[size];
        }
    };
}
