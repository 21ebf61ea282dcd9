/*
 * Shows the waiting screen of a search: the two cities, a progress bar of partner replies, the
 * running offer count drawn digit by digit, and an ad banner. Callers set the bar's maximum with
 * setPartnersAsked and advance it with setPartnersFinished. setNumberOffer rebuilds the whole row
 * of OfferNumberView digits on each call. initView tints the progress background and schedules the
 * banner load. reset returns the bar to zero and the counter to its empty state.
 */
package com.gardenor.easyvoyage.view.result;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.gardenor.core.ads.smart.views.EasySASBannerView;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.ads.model.SmartIds;
import com.gardenor.easyvoyage.ads.view.BaseSASAdResponseHandler;
import com.gardenor.easyvoyage.ads.view.CommonTaggerListener;
import com.gardenor.easyvoyage.view.base.EVLinearLayout;

public class LoaderView extends EVLinearLayout {

    // Constant
    private static final int MIN_NUMBER_SIZE = 3;
    /**
     * The counter shows at least MIN_NUMBER_SIZE digits, and any missing leading positions are
     * filled with this character in the inactive style.
     */
    private static final char EMPTY_NUMBER = '0';

    // Fields
    @BindView(R.id.view_loader_city_start) TextView mCityStartTextView;
    @BindView(R.id.view_loader_city_return) TextView mCityReturnTextView;
    @BindView(R.id.view_loader_progress) ProgressBar mProgressBar;
    @BindView(R.id.view_loader_offer) LinearLayout mOfferNumberLayout;
    @BindView(R.id.view_loader_banner) EasySASBannerView mBannerView;

    public LoaderView(Context context) {
        super(context);
    }

    public LoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_loader;
    }

    /**
     * Fills the parent in both directions and stacks children vertically. The weight sum of 1
     * makes child layout weights act as fractions of the height.
     */
    @Override
    public void initLayoutParams() {
        setBackgroundResource(R.color.app_background);
        setOrientation(LinearLayout.VERTICAL);
        setWeightSum(1);
        setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void initView() {
        super.initView();
        setProgressBarBackgroundTint();
        loadBanner();
    }

    /**
     * Both names must be non-null. They are upper-cased with the default locale before display.
     */
    public void setCities(String startCity, String returnCity){
        mCityStartTextView.setText(startCity.toUpperCase());
        mCityReturnTextView.setText(returnCity.toUpperCase());
    }

    /**
     * Sets the bar's maximum, so it shows finished over asked partners; for example max 8 with
     * progress 3 fills three eighths.
     */
    public void setPartnersAsked(int partnersAsked){
        mProgressBar.setMax(partnersAsked);
    }

    public void setPartnersFinished(int partnersFinished){
        mProgressBar.setProgress(partnersFinished);
    }

    /**
     * Only a positive total yields digits, so zero or a negative total gives an empty array and
     * the row becomes three inactive zeros. Example: 42 becomes ['4','2'], one inactive '0' is
     * prepended, and the row reads 0 4 2 with the last two active. 12345 needs no padding and
     * shows five active digits.
     */
    public void setNumberOffer(int totalOffer){
        String numberText = String.valueOf(totalOffer);

        char[] numbers;
        if(totalOffer > 0) {
            numbers = numberText.toCharArray();
        } else {
            numbers = new char[0];
        }

        // Clearing first makes each call replace the previous digits rather than append to them.
        mOfferNumberLayout.removeAllViews();
        addEmptyPlaceholderNumbers(numbers);
        addNumbers(numbers);
    }

    private void addEmptyPlaceholderNumbers(char[] numbers){
        // This is negative when the number already has more than MIN_NUMBER_SIZE digits, and then
        // the loop adds nothing.
        int emptySize = MIN_NUMBER_SIZE - numbers.length;
        for(int i = 0; i < emptySize; i++){
            addNumber(EMPTY_NUMBER, true);
        }
    }

    private void addNumbers(char[] numbers){
        for(char number: numbers){
            addNumber(number, false);
        }
    }

    private void addNumber(char number, boolean forceInactiveColor){
        OfferNumberView numberView = new OfferNumberView(getContext());
        numberView.setNumber(number, forceInactiveColor);
        mOfferNumberLayout.addView(numberView);
    }

    /**
     * Leaves an empty progress bar and three inactive zeros.
     */
    public void reset(){
        mProgressBar.setMax(0);
        mProgressBar.setProgress(0);
        mOfferNumberLayout.removeAllViews();
        setNumberOffer(0);
    }

    public void loadBanner() {
        // The Handler is tied to the calling thread's looper, so the ad request runs after the
        // current message finishes rather than inside initView.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getContext() != null) {
                    // From here on, child additions, removals and visibility changes in this
                    // layout are animated.
                    setLayoutTransition(new LayoutTransition());
                    // Site, page, format and master flag all come from SmartIds for the loader
                    // placement, and the page id is passed as text.
                    int siteId = SmartIds.getSiteId(getContext());
                    String pageId = String.valueOf(SmartIds.getLoaderPageId(getContext()));
                    int format = SmartIds.getBannerFormatId(getContext());
                    boolean masterCall = SmartIds.getLoaderBannerMaster(getContext());

                    mBannerView.loadAd(siteId, pageId, format, masterCall, "", new BaseSASAdResponseHandler(mBannerView));
                    mBannerView.setOnOpenListener(new CommonTaggerListener());
                }
            }
        });
    }

    private void setProgressBarBackgroundTint() {
        // setProgressBackgroundTintList exists only from API 21, so older devices keep the default
        // bar background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int color = ContextCompat.getColor(getContext(), R.color.result_loader_progress_background);
            mProgressBar.setProgressBackgroundTintList(ColorStateList.valueOf(color));
        }
    }

}
