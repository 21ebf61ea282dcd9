/*
 * Holds one asset to download, as a URL plus an asset type, and can travel in a Parcel. Equality
 * and hash code use only the URL, so two assets with the same URL and different types count as one
 * in sets and maps.
 */
package com.gardenor.core.ads.immersive.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardenor.core.ads.immersive.utils.EasyImmersiveConstants;

public class DownloadableAsset implements Parcelable {

    private String mUrl;

    @EasyImmersiveConstants.AssetType
    private int mAssetType;

    public DownloadableAsset(String url, int assetType) {
        this.mUrl = url;
        this.mAssetType = assetType;
    }

    public String getUrl() {
        return mUrl;
    }

    @EasyImmersiveConstants.AssetType
    public int getAssetType() {
        return mAssetType;
    }

    @Override
    public boolean equals(Object o) {
        // Same URL, including both null, means equal; the asset type is ignored.
        boolean equals = this == o;
        if (!equals && o != null && getClass() == o.getClass()) {
            DownloadableAsset that = (DownloadableAsset) o;
            if (mUrl != null) {
                equals = mUrl.equals(that.mUrl);
            } else {
                equals = that.mUrl == null;
            }
        }
        return equals;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only the URL, with 0 for a null URL.
        return mUrl != null ? mUrl.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the URL then the type; the Parcel constructor must read them back in this same
        // order.
        dest.writeString(this.mUrl);
        dest.writeInt(this.mAssetType);
    }

    public static final Parcelable.Creator<DownloadableAsset> CREATOR = new Parcelable.Creator<DownloadableAsset>() {
        @Override
        public DownloadableAsset createFromParcel(Parcel source) {
            return new DownloadableAsset(source);
        }

        @Override
        public DownloadableAsset[] newArray(int size) {
            return new DownloadableAsset[size];
        }
    };

    protected DownloadableAsset(Parcel in) {
        this.mUrl = in.readString();
        this.mAssetType = in.readInt();
    }

}
