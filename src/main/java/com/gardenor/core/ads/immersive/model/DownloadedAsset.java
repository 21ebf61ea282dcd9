package com.gardenor.core.ads.immersive.model;

/**
 * A file downloaded by EasyImmersiveDownloadService, as listed in the download table.
 */
public abstract class DownloadedAsset {

    private String mPath;

    public DownloadedAsset(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }
}
