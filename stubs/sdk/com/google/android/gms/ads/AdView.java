// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView: an AdMob banner view that is never served an ad (the code only creates it).
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdSize mAdSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }
}
