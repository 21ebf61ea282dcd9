/*
 * Draws one character of the loader's offer counter on a background that marks it as active or
 * inactive. LoaderView creates one instance per position and calls setNumber right after
 * construction, before adding it to its row.
 */
package com.gardenor.easyvoyage.view.result;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.view.base.EVFrameLayout;

public class OfferNumberView extends EVFrameLayout {

    // Fields
    @BindView(R.id.view_offer_number_text) TextView mTextView;

    // Constructors
    public OfferNumberView(Context context) {
        super(context);
    }

    public OfferNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OfferNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public int getLayoutId() {
        return R.layout.view_offer_number;
    }

    /**
     * Sizes to its content, so each digit takes only the width its text and background need.
     */
    @Override
    public void initLayoutParams() {
        setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    // Methods
    public void setNumber(char number, boolean forceInactiveColor){
        // Any char is shown as-is. The flag chooses inactive styling for padding zeros and active
        // styling for real digits.
        mTextView.setText(String.valueOf(number));
        setNumberBackground(forceInactiveColor);
    }

    private void setNumberBackground(boolean forceInactiveColor){
        // True selects the inactive shape that LoaderView uses for leading placeholder zeros.
        if(forceInactiveColor){
            mTextView.setBackgroundResource(R.drawable.shape_number_inactive);
        } else {
            mTextView.setBackgroundResource(R.drawable.shape_number_active);
        }
    }
}
