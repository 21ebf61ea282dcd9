// Stand-in for Smart AdServer SDK's com.smartadserver.android.library.model.SASAdElement: the ad an SASAdView received.
package com.smartadserver.android.library.model;

public class SASAdElement {

    private final int mPortraitWidth;
    private final int mPortraitHeight;
    private final int mLandscapeWidth;
    private final int mLandscapeHeight;
    private final String mClickUrl;
    private final String mClickPixelUrl;
    private final long mAdDuration;

    /**
     * Sizes are the creative's pixels per orientation (0 when not given); a negative duration
     * means the ad has no display time limit.
     */
    public SASAdElement(int portraitWidth, int portraitHeight, int landscapeWidth, int landscapeHeight,
                        String clickUrl, String clickPixelUrl, long adDuration) {
        mPortraitWidth = portraitWidth;
        mPortraitHeight = portraitHeight;
        mLandscapeWidth = landscapeWidth;
        mLandscapeHeight = landscapeHeight;
        mClickUrl = clickUrl;
        mClickPixelUrl = clickPixelUrl;
        mAdDuration = adDuration;
    }

    public int getPortraitWidth() {
        return mPortraitWidth;
    }

    public int getPortraitHeight() {
        return mPortraitHeight;
    }

    public int getLandscapeWidth() {
        return mLandscapeWidth;
    }

    public int getLandscapeHeight() {
        return mLandscapeHeight;
    }

    public String getClickUrl() {
        return mClickUrl;
    }

    public String getClickPixelUrl() {
        return mClickPixelUrl;
    }

    public long getAdDuration() {
        return mAdDuration;
    }
}
