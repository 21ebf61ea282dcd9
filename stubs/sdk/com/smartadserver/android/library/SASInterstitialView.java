// Stand-in for Smart AdServer SDK's com.smartadserver.android.library.SASInterstitialView: no interstitial campaign runs here, so every load ends in a no-fill (SASNoAdToDeliverException).
package com.smartadserver.android.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.smartadserver.android.library.ui.SASAdView;

public class SASInterstitialView extends SASAdView {

    private FrameLayout mExpandParentContainer;

    public SASInterstitialView(Context context) {
        super(context);
    }

    public SASInterstitialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The container the interstitial fills while it is shown.
     */
    public void setExpandParentContainer(FrameLayout container) {
        mExpandParentContainer = container;
    }

    public void closeImpl() {
        clearAd();
    }

    /**
     * A visible close control in the top right corner.
     */
    public void addCloseButton(OnClickListener onClickListener) {
        TextView closeButton = new TextView(getContext());
        closeButton.setText("×");
        closeButton.setTextColor(Color.WHITE);
        closeButton.setTextSize(24);
        closeButton.setGravity(Gravity.CENTER);
        closeButton.setOnClickListener(onClickListener);
        addView(closeButton, closeLayoutParams());
    }

    /**
     * An invisible close area in the top right corner.
     */
    public void addCloseArea(OnClickListener onClickListener) {
        View closeArea = new View(getContext());
        closeArea.setOnClickListener(onClickListener);
        addView(closeArea, closeLayoutParams());
    }

    private LayoutParams closeLayoutParams() {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        return new LayoutParams(size, size, Gravity.TOP | Gravity.END);
    }
}
