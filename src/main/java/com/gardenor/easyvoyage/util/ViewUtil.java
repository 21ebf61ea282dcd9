/*
 * Scales a banner's height to a new width, keeping its aspect ratio and rounding down; width 360
 * for 720×200 gives 100.
 */
package com.gardenor.easyvoyage.util;

/**
 * Class util deal with View elements.
 */
public class ViewUtil {

    public static int computeHeight(int newWidth, int bannerOriginalWidth, int bannerOriginalHeight) {
        final float newHeightFloat = (newWidth * bannerOriginalHeight) / (float) bannerOriginalWidth;
        return (int) Math.floor(newHeightFloat);
    }
}
