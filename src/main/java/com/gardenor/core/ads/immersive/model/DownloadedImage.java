/*
 * Holds the path of a downloaded image with its width and height in pixels, set in the constructor
 * and only read afterwards.
 */
package com.gardenor.core.ads.immersive.model;

/**
 * A downloaded image with its size in pixels.
 */
public class DownloadedImage extends DownloadedAsset {

    private int mWidth;
    private int mHeight;

    public DownloadedImage(String path, int width, int height) {
        super(path);
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
