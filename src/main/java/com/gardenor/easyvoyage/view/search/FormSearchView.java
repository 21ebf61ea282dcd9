/*
 * Builds the search form from the city block, date block, passenger, class and reset fields, and
 * sends every user action to one SearchListener. It acts as the listener for both nested blocks,
 * adds analytics for the reset and return-date delete actions, and forwards the rest unchanged.
 * Setters fill the date and class fields from chosen parameters. The reset flow asks for
 * confirmation, notifies the listener, then clears every field and hides the reset link.
 */
package com.gardenor.easyvoyage.view.search;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.activity.InputClassActivity;
import com.gardenor.easyvoyage.model.InputClassParam;
import com.gardenor.easyvoyage.model.InputDateParam;
import com.gardenor.easyvoyage.util.AlertUtil;
import com.gardenor.easyvoyage.util.DateUtil;
import com.gardenor.easyvoyage.view.base.EVLinearLayout;
import com.gardenor.easyvoyage.view.calendar.picker.model.CalendarDay;

public class FormSearchView extends EVLinearLayout implements CitySearchView.CityOnClickListener, DateSearchView.DateOnClickListener
{

    @BindView(R.id.view_search_form_city) CitySearchView mCityView;
    @BindView(R.id.view_search_form_date) DateSearchView mDateView;
    @BindView(R.id.view_search_form_passenger) ItemSearchView mPassengerView;
    @BindView(R.id.view_search_form_class) ItemSearchView mClassView;
    @BindView(R.id.view_search_form_reset) TextView mResetView;

    /**
     * Unlike the nested views, the callbacks here call this without a null check, so it must be
     * set before the user can tap anything.
     */
    private SearchListener mSearchListener;


    public FormSearchView(Context context)
    {
        super(context);
    }

    public FormSearchView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public FormSearchView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.view_search_form;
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
        // Registering as the listener of both nested views routes their events through the
        // forwarding methods below.
        mCityView.setCityListener(this);
        mDateView.setDateListener(this);
    }


    // ButterKnife Callbacks ------------------------------------------------------------------------------------------

    @OnClick(R.id.view_search_form_reset)
    public void onClickReset()
    {
        int stringId = R.string.search_input_reset_alert_text;
        // Nothing happens until the dialog's click listener fires. Only then are the events
        // tagged, the listener told and the fields cleared, in that order.
        AlertUtil.show(getContext(), stringId, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                TagManager.ga().event(Category.UX, "HP").label("HomePage_Initialize").tag();
                TagManager.loca().event("Select_Users_Actions").attribute("Home","Initialize").tag();
                mSearchListener.onClickReset();
                resetViews();
            }
        });
    }

    @OnClick(R.id.view_search_form_passenger)
    public void onClickPassenger()
    {
        mSearchListener.onClickPassenger();
    }

    @OnClick(R.id.view_search_form_class)
    public void onClickCategory()
    {
        mSearchListener.onClickCategory();
    }


    // CityOnClickListener Callbacks ----------------------------------------------------------------------------------

    @Override
    public void onClickCityStart()
    {
        mSearchListener.onClickCityStart();
    }

    @Override
    public void onSwitchCities()
    {
        mSearchListener.onSwitchCities();
    }

    @Override
    public void onClickCityReturn()
    {
        mSearchListener.onClickCityReturn();
    }


    // DateOnClickListener Callbacks ----------------------------------------------------------------------------------

    @Override
    public void onClickDateStart()
    {
        mSearchListener.onClickDateStart();
    }

    @Override
    public void onClickDateReturn()
    {
        mSearchListener.onClickDateReturn();
    }

    @Override
    public void onClickDateReturnDelete()
    {
        TagManager.ga().event(Category.UX, "HP").label("HomePage_Return_Delete").tag();
        TagManager.loca().event("Select_Users_Actions").attribute("Home","Return_Delete").tag();
        mSearchListener.onClickDateReturnDelete();
    }


    // Public Methods -------------------------------------------------------------------------------------------------

    public void setSearchListener(SearchListener searchListener)
    {
        mSearchListener = searchListener;
    }

    public void setDate(InputDateParam serializableParam)
    {
        // The first day goes to the start field and the last day to the return field; a null day
        // writes an empty label.
        setDate(serializableParam.getFirstDay(), mDateView.mDateStartView);
        setDate(serializableParam.getLastDay(), mDateView.mDateReturnView);
        // The delete control appears only when a return date exists; nothing here hides it again.
        setDateReturnDeleteVisibility(serializableParam.getLastDay());
    }

    public void setClass(InputClassParam param)
    {
        int labelId = InputClassActivity.getClassLabelId(param.getTravelerClass());
        // A label id of 0 means there is no label for that class, and the field keeps its current
        // text.
        if (labelId != 0)
        {
            String label = getContext().getString(labelId);
            mClassView.setInputText(label);
        }
    }

    public void resetPassenger()
    {
        String hint = getContext().getString(R.string.search_input_passengers_hint);
        mPassengerView.setInputTextHint(hint);
    }

    public void resetClass()
    {
        String hint = getContext().getString(R.string.class_input_economic);
        mClassView.setInputTextHint(hint);
    }

    public ItemSearchView getPassengerView()
    {
        return mPassengerView;
    }

    /**
     * Exposes the nested city fields directly, through their package-private bound fields.
     */
    public ItemSearchView getCityStartView()
    {
        return mCityView.mStartView;
    }

    public ItemSearchView getCityReturnView()
    {
        return mCityView.mReturnView;
    }

    public TextView getResetView()
    {
        return mResetView;
    }

    public void setDateReturnState(InputDateParam param)
    {
        // The return date is usable only once a departure day exists. A null param and a null
        // first day both give the disabled icon, the disabled text colour and a disabled field.
        if (param == null || param.getFirstDay() == null)
        {
            setDateReturnState(R.drawable.ic_date_return_disabled, R.color.app_text_disabled, false);
        }
        else
        {
            setDateReturnState(R.drawable.ic_date_return, R.color.app_text, true);
        }
    }


    // Private Methods ------------------------------------------------------------------------------------------------

    private void setDate(CalendarDay calendarDay, ItemSearchView inputDateView)
    {
        String dateLabel = "";

        if (calendarDay != null)
        {
            // Day, full month name and year, following the pattern, taken from the calendar of the
            // chosen day.
            dateLabel = DateUtil.getDate("d MMMM yyyy", calendarDay.getCalendar());
        }
        inputDateView.setInputText(dateLabel);
    }

    private void setDateReturnDeleteVisibility(CalendarDay calendarDay)
    {
        if (calendarDay != null)
        {
            mDateView.mDateReturnView.showDeleteView();
        }
    }

    /**
     * Icon, left text colour and enabled flag are changed together, so the field's look always
     * matches its state.
     */
    private void setDateReturnState(@DrawableRes int idDrawable, @ColorRes int idColor, boolean enabled)
    {
        mDateView.mDateReturnView.setIconId(idDrawable);
        mDateView.mDateReturnView.setLeftTextColorId(idColor);
        mDateView.mDateReturnView.setEnabled(enabled);
    }

    private void resetViews()
    {
        // Passenger and class go back to their hints, both nested blocks are cleared and the reset
        // link is hidden.
        resetPassenger();
        resetClass();
        mDateView.resetView();
        mCityView.resetView();
        mResetView.setVisibility(View.GONE);
    }
}
