package com.gardenor.core.ads.immersive.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The content of a panel: an image or a video, which are downloaded beforehand, or any other type
 * (such as a web page) shown from its url.
 */
public class PanelAsset implements Parcelable {
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_VIDEO = "video";

    @SerializedName("type")
    private String mType;

    @SerializedName("url")
    private String mUrl;

    public String getType() {
        return mType;
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mType);
        dest.writeString(this.mUrl);
    }

    protected PanelAsset(Parcel in) {
        this.mType = in.readString();
        this.mUrl = in.readString();
    }

    public static final Parcelable.Creator<PanelAsset> CREATOR = new Parcelable.Creator<PanelAsset>() {
        @Override
        public PanelAsset createFromParcel(Parcel source) {
            return new PanelAsset(source);
        }

        @Override
        public PanelAsset[] newArray(int size) {
            return new PanelAsset[size];
        }
    };
}
