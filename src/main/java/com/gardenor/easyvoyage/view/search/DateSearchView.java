/*
 * Holds the departure and return date fields and reports their taps, plus removal of the return
 * date, to one DateOnClickListener. Clicks on the fields arrive through the ButterKnife callbacks.
 * The remove action comes from the return field itself through ItemOnClickListener. Each forward
 * is skipped when no listener is set.
 */
package com.gardenor.easyvoyage.view.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.view.base.EVLinearLayout;

public class DateSearchView extends EVLinearLayout implements ItemSearchView.ItemOnClickListener
{

    @BindView(R.id.view_search_date_start) ItemSearchView mDateStartView;
    @BindView(R.id.view_search_date_return) ItemSearchView mDateReturnView;

    /**
     * Receiver of all three date events; it may be null, in which case the events are dropped.
     */
    private DateOnClickListener mDateListener;


    public DateSearchView(Context context)
    {
        super(context);
    }

    public DateSearchView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public DateSearchView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.view_search_date;
    }

    @Override
    public void initLayoutParams()
    {
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void initView()
    {
        super.initView();
        // Registers this view with the return field so that its remove action reaches
        // onClickItemRemove; the start field gets no such listener.
        mDateReturnView.setOnClickListener(this);
    }


    // ButterKnife Callbacks ------------------------------------------------------------------------------------------

    @OnClick(R.id.view_search_date_start)
    public void onClickDateStart()
    {
        if (mDateListener != null)
        {
            mDateListener.onClickDateStart();
        }
    }


    @OnClick(R.id.view_search_date_return)
    public void onClickDateReturn()
    {
        if (mDateListener != null)
        {
            mDateListener.onClickDateReturn();
        }
    }


    // ItemOnClickListener Callbacks ----------------------------------------------------------------------------------

    @Override
    public void onClickItemRemove()
    {
        // The item's remove event is reported as a deletion of the return date.
        if (mDateListener != null)
        {
            mDateListener.onClickDateReturnDelete();
        }
    }


    // Public Methods -------------------------------------------------------------------------------------------------

    public void resetView()
    {
        // Clears both date fields at once, as the form's reset does.
        mDateStartView.clearInputText();
        mDateReturnView.clearInputText();
    }

    public void setDateListener(DateOnClickListener dateListener)
    {
        mDateListener = dateListener;
    }


    // Inner Classes --------------------------------------------------------------------------------------------------

    public interface DateOnClickListener
    {
        void onClickDateStart();
        void onClickDateReturn();
        void onClickDateReturnDelete();
    }
}
