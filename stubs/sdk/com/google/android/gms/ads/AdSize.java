// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdSize: a banner size.
package com.google.android.gms.ads;

public class AdSize {

    /**
     * Screen width, height chosen by the ad: the SDK marks these with -1 and -2.
     */
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int mWidth;
    private final int mHeight;

    public AdSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }
}
