package com.gardenor.core.ads.immersive.model;

/**
 * A downloaded video with the image of its first frame.
 */
public class DownloadedVideo extends DownloadedAsset {

    private String mThumbPath;

    public DownloadedVideo(String path, String thumbPath) {
        super(path);
        mThumbPath = thumbPath;
    }

    public String getThumbPath() {
        return mThumbPath;
    }
}
