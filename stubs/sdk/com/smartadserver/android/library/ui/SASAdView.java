// Stand-in for Smart AdServer SDK's com.smartadserver.android.library.ui.SASAdView: an ad view that is answered on the main thread, without network; a served ad shows as a plain "Publicité" box.
package com.smartadserver.android.library.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.smartadserver.android.library.exception.SASNoAdToDeliverException;
import com.smartadserver.android.library.model.SASAdElement;

public class SASAdView extends FrameLayout {

    private static final String TAG = "SASAdView";

    private static final int PLACEHOLDER_COLOR = 0xFF607D8B;

    public interface AdResponseHandler {
        void adLoadingCompleted(SASAdElement adElement);

        void adLoadingFailed(Exception e);
    }

    /**
     * Holds the MRAID video controller, as in the SDK.
     */
    public static class AdViewController {
        public final MRAIDVideoController mMRAIDVideoController = new MRAIDVideoController();
    }

    public static class MRAIDVideoController {
        public void releasePlayer() {
            // A placeholder ad plays no video, so there is no player to release.
        }
    }

    protected SASAdElement mAdElement;

    protected boolean mAdWasOpened;

    protected AdViewController mAdViewController = new AdViewController();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private Location mLocation;

    public SASAdView(Context context) {
        super(context);
    }

    public SASAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Kept for the ad call; the placeholder does not depend on it.
     */
    public void setLocation(Location location) {
        mLocation = location;
    }

    /**
     * The answer comes later on the main thread: the ad of createAdElement is shown, then
     * adLoadingCompleted; with no ad, adLoadingFailed with SASNoAdToDeliverException. master and
     * target only matter to a real ad server.
     */
    public void loadAd(int siteId, final String pageId, final int formatId, boolean master, String target,
                       final AdResponseHandler handler) {
        final SASAdElement adElement = createAdElement(siteId, pageId, formatId);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adElement == null) {
                    if (handler != null) {
                        handler.adLoadingFailed(new SASNoAdToDeliverException(
                                "No ad to deliver for page " + pageId + ", format " + formatId));
                    }
                } else {
                    displayAd(adElement);
                    if (handler != null) {
                        handler.adLoadingCompleted(adElement);
                    }
                }
            }
        });
    }

    /**
     * The ad served for this page and format, or null when no campaign runs there.
     */
    protected SASAdElement createAdElement(int siteId, String pageId, int formatId) {
        return null;
    }

    private void displayAd(SASAdElement adElement) {
        clearAd();
        mAdElement = adElement;
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Publicité");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(PLACEHOLDER_COLOR);
        placeholder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdElement != null) {
                    open(mAdElement.getClickUrl());
                }
            }
        });
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Removes the shown ad, on the main thread.
     */
    protected void clearAd() {
        mAdElement = null;
        executeOnUIThread(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
            }
        });
    }

    public void executeOnUIThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    public SASAdElement getCurrentAdElement() {
        return mAdElement;
    }

    /**
     * Opens the ad's link in the browser.
     */
    public void open(String url) {
        mAdWasOpened = true;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "No activity to open " + url, e);
        }
    }

    protected void forceFireViewabilityPixels() {
        // A placeholder ad carries no viewability pixels.
    }

    /**
     * A placeholder ad stays in place after a click.
     */
    protected boolean isCloseOnclick() {
        return false;
    }

    public void collapse() {
        // A placeholder ad never expands, so there is nothing to collapse.
    }

    public void reset() {
        clearAd();
        mAdWasOpened = false;
    }

    /**
     * Drops the answers still pending for this view, then clears it.
     */
    public void onDestroy() {
        mMainHandler.removeCallbacksAndMessages(null);
        reset();
    }
}
