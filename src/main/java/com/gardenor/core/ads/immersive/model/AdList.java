package com.gardenor.core.ads.immersive.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The campaign list downloaded by EasyImmersiveManager.updateCampaigns: {"ads": [...]}.
 */
public class AdList {

    @SerializedName("ads")
    private List<EasyImmersiveAd> mAds;

    public List<EasyImmersiveAd> getAds() {
        return mAds;
    }
}
