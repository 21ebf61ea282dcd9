/*
 * One screen of an immersive ad: its position in the ad's panel list and its bottom asset, the
 * only field EasyImmersiveAd.getAssets reads. The position has no JSON name, so it is only set
 * through setPosition, but it is parcelled so a panel keeps it when handed to
 * EasyImmersiveActivity.
 */
package com.gardenor.core.ads.immersive.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One screen of an immersive ad.
 */
public class Panel implements Parcelable {

    /**
     * Index in the ad's panel list, set by the manager once the list is parsed.
     */
    private int mPosition;

    @SerializedName("bottomAsset")
    private PanelAsset mBottomAsset;

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public PanelAsset getBottomAsset() {
        return mBottomAsset;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The position goes first and the asset second; the Parcel constructor reads them in this
        // order.
        dest.writeInt(this.mPosition);
        dest.writeParcelable(this.mBottomAsset, flags);
    }

    protected Panel(Parcel in) {
        this.mPosition = in.readInt();
        this.mBottomAsset = in.readParcelable(PanelAsset.class.getClassLoader());
    }

    public static final Parcelable.Creator<Panel> CREATOR = new Parcelable.Creator<Panel>() {
        @Override
        public Panel createFromParcel(Parcel source) {
            return new Panel(source);
        }

        @Override
        public Panel[] newArray(int size) {
            return new Panel[size];
        }
    };
}
