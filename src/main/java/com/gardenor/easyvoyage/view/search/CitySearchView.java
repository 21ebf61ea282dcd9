/*
 * Shows the departure and return city fields with a button that swaps them. A tap on the swap
 * button logs analytics, slides each field into the other's place and rotates the button. The
 * animator callbacks on the start field then capture both texts, swap them, notify the listener
 * and snap the fields back to their own positions. Views stay disabled during the animation, so
 * neither a second swap nor a city tap can start midway.
 */
package com.gardenor.easyvoyage.view.search;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.view.base.EVFrameLayout;

public class CitySearchView extends EVFrameLayout implements Animator.AnimatorListener
{
    private static final int SWITCH_DURATION = 300;

    @BindView(R.id.view_search_city_start) ItemSearchView mStartView;
    @BindView(R.id.view_search_city_return) ItemSearchView mReturnView;
    @BindView(R.id.view_search_city_switch) FloatingActionButton mSwitchView;

    private CityOnClickListener mCityListener;

    /**
     * Vertical distance between the two fields, stored so that resetViewsXY can undo exactly the
     * translation animateSwitch applied.
     */
    private int mSwitchOffset;
    /**
     * Texts captured when the animation starts and written crosswise when it ends.
     */
    private String mSwitchStartContent;
    private String mSwitchReturnContent;


    public CitySearchView(Context context)
    {
        super(context);
    }

    public CitySearchView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CitySearchView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.view_search_city;
    }

    @Override
    public void initLayoutParams()
    {
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }


    // ButterKnife Callbacks ------------------------------------------------------------------------------------------

    @OnClick(R.id.view_search_city_start)
    public void onClickCityStart()
    {
        if (mCityListener != null)
        {
            mCityListener.onClickCityStart();
        }
    }


    @OnClick(R.id.view_search_city_return)
    public void onClickCityReturn()
    {
        if (mCityListener != null)
        {
            mCityListener.onClickCityReturn();
        }
    }

    @OnClick(R.id.view_search_city_switch)
    public void onClickCitySwitch()
    {
        TagManager.ga().event(Category.UX, "HP").label("HomePage_Switch").tag();
        TagManager.loca().event("Select_Users_Actions").attribute("Home","Switch").tag();
        animateSwitch();
    }


    // AnimatorListener Callbacks -------------------------------------------------------------------------------------

    @Override
    public void onAnimationStart(Animator animation)
    {
        mSwitchStartContent = mStartView.getInputText();
        mSwitchReturnContent = mReturnView.getInputText();
        disableViews();
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        // Runs 50 ms after the animation finishes. The texts are swapped first so that
        // onSwitchCities follows the new values; then the fields are moved back and re-enabled.
        postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                mStartView.setInputText(mSwitchReturnContent);
                mReturnView.setInputText(mSwitchStartContent);

                if (mCityListener != null)
                {
                    mCityListener.onSwitchCities();
                }

                resetViewsXY();
                enableViews();
            }
        }, 50L);
    }

    @Override
    public void onAnimationCancel(Animator animation)
    {
        // A cancelled switch only re-enables the views; the texts are not swapped and the
        // translation is left as it is.
        enableViews();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {}


    // Public Methods -------------------------------------------------------------------------------------------------

    public void resetView()
    {
        mStartView.clearInputText();
        mReturnView.clearInputText();
    }

    public void setCityListener(CityOnClickListener cityListener)
    {
        mCityListener = cityListener;
    }


    // Private Methods ------------------------------------------------------------------------------------------------

    private void animateSwitch()
    {
        // For example, tops of 0 and 120 give an offset of 120: the start field moves down 120 and
        // the return field moves up 120, trading places.
        mSwitchOffset = mReturnView.getTop() - mStartView.getTop();

        // Only the start field's animator gets this view as its listener, so each swap fires the
        // callbacks once rather than twice.
        mStartView.animate().translationYBy(mSwitchOffset).setDuration(SWITCH_DURATION).setListener(this).start();
        mReturnView.animate().translationYBy(-mSwitchOffset).setDuration(SWITCH_DURATION).start();
        rotateFAB();
    }

    private void rotateFAB()
    {
        float startRotation = mSwitchView.getRotation();

        // Rotates from the current angle, so each switch adds another half turn instead of
        // returning to zero.
        ObjectAnimator.ofFloat(mSwitchView, "rotation", startRotation, startRotation - 180f)
                .setDuration(SWITCH_DURATION)
                .start();
    }

    private void resetViewsXY()
    {
        // Zero duration makes the move back instant. Clearing the listener keeps this reset from
        // firing onAnimationStart and onAnimationEnd again, which would start another swap.
        mStartView.animate().translationYBy(-mSwitchOffset).setDuration(0).setListener(null).start();
        mReturnView.animate().translationYBy(mSwitchOffset).setDuration(0).start();
    }

    private void enableViews()
    {
        mSwitchView.setEnabled(true);
        mStartView.setEnabled(true);
        mReturnView.setEnabled(true);
    }

    private void disableViews()
    {
        mSwitchView.setEnabled(false);
        mStartView.setEnabled(false);
        mReturnView.setEnabled(false);
    }


    // Inner Classes --------------------------------------------------------------------------------------------------

    public interface CityOnClickListener
    {
        void onClickCityStart();
        void onSwitchCities();
        void onClickCityReturn();
    }
}
