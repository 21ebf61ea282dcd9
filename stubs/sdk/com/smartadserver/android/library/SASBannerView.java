// Stand-in for Smart AdServer SDK's com.smartadserver.android.library.SASBannerView: a banner that is always served a plain 320x50 placeholder ad.
package com.smartadserver.android.library;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.ui.SASAdView;

public class SASBannerView extends SASAdView {

    private static final int PLACEHOLDER_WIDTH = 320;
    private static final int PLACEHOLDER_HEIGHT = 50;

    /**
     * Local address of the placeholder's click and click pixel (the stand-in server).
     */
    private static final String PLACEHOLDER_BASE_URL = "http://localhost:18089/sas/";

    public SASBannerView(Context context) {
        super(context);
    }

    public SASBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Same size in both orientations, no display time limit.
     */
    @Override
    protected SASAdElement createAdElement(int siteId, String pageId, int formatId) {
        return new SASAdElement(PLACEHOLDER_WIDTH, PLACEHOLDER_HEIGHT, PLACEHOLDER_WIDTH, PLACEHOLDER_HEIGHT,
                placeholderUrl("click", siteId, pageId, formatId),
                placeholderUrl("pixel", siteId, pageId, formatId),
                -1);
    }

    private static String placeholderUrl(String path, int siteId, String pageId, int formatId) {
        return Uri.parse(PLACEHOLDER_BASE_URL).buildUpon()
                .appendPath(path)
                .appendQueryParameter("siteid", String.valueOf(siteId))
                .appendQueryParameter("pgid", pageId)
                .appendQueryParameter("fmtid", String.valueOf(formatId))
                .build().toString();
    }
}
