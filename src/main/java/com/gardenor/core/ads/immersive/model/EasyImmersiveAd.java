/*
 * Holds one immersive campaign as parsed from the campaign list: its id, name, period, skin and
 * ordered panels. getAssets derives the files to download from the panels' bottom assets. The
 * Parcelable methods let the ad travel in an intent; writeToParcel and the Parcel constructor
 * handle the fields in the same order, so a new field must go into both at the same place.
 */
package com.gardenor.core.ads.immersive.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.gardenor.core.ads.immersive.utils.EasyImmersiveConstants;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * An immersive campaign: its period, skin and panels. Parcelable, so it can be handed to
 * EasyImmersiveActivity.
 */
public class EasyImmersiveAd implements Parcelable {

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("period")
    private Period mPeriod;

    @SerializedName("skin")
    private Skin mSkin;

    @SerializedName("panels")
    private List<Panel> mPanels;

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public Period getPeriod() {
        return mPeriod;
    }

    public Skin getSkin() {
        return mSkin;
    }

    public List<Panel> getPanels() {
        return mPanels;
    }

    /**
     * The files to download before the ad can be opened: the image and video assets of its
     * panels. Other assets are shown from their url.
     */
    public Set<DownloadableAsset> getAssets() {
        // A LinkedHashSet keeps the assets in the order of the panels.
        Set<DownloadableAsset> assets = new LinkedHashSet<>();
        // An ad without panels gives an empty set, not null.
        if (mPanels != null) {
            for (Panel panel : mPanels) {
                PanelAsset asset = panel.getBottomAsset();
                if (asset != null) {
                    // The constant is the receiver of equals, so a panel whose asset type is null
                    // is skipped like any type other than image or video.
                    if (PanelAsset.TYPE_IMAGE.equals(asset.getType())) {
                        assets.add(new DownloadableAsset(asset.getUrl(), EasyImmersiveConstants.IMAGE));
                    } else if (PanelAsset.TYPE_VIDEO.equals(asset.getType())) {
                        assets.add(new DownloadableAsset(asset.getUrl(), EasyImmersiveConstants.VIDEO));
                    }
                }
            }
        }
        return assets;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mId);
        dest.writeString(this.mName);
        dest.writeParcelable(this.mPeriod, flags);
        dest.writeParcelable(this.mSkin, flags);
        // writeTypedList marks a null list and createTypedArrayList reads that mark back as null,
        // so an ad without panels stays without panels across the parcel.
        dest.writeTypedList(this.mPanels);
    }

    protected EasyImmersiveAd(Parcel in) {
        this.mId = in.readInt();
        this.mName = in.readString();
        // The class loaders let the nested Parcelables be found when the parcel is read in another
        // component, such as the activity.
        this.mPeriod = in.readParcelable(Period.class.getClassLoader());
        this.mSkin = in.readParcelable(Skin.class.getClassLoader());
        this.mPanels = in.createTypedArrayList(Panel.CREATOR);
    }

    public static final Parcelable.Creator<EasyImmersiveAd> CREATOR = new Parcelable.Creator<EasyImmersiveAd>() {
        @Override
        public EasyImmersiveAd createFromParcel(Parcel source) {
            return new EasyImmersiveAd(source);
        }

        @Override
        public EasyImmersiveAd[] newArray(int size) {
            return new EasyImmersiveAd[size];
        }
    };
}
