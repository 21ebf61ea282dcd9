/*
 * Header with a start-date slot and a return-date slot that tracks which one is being edited and
 * forwards taps and removals to one OnResumeDateListener. Tapping a slot marks it as edited and
 * tells the listener which day the next pick sets. A slot's remove icon reports its ID here; this
 * tells the listener that date was removed, then puts that slot back in edit mode. Dates arrive as
 * CalendarDay values and are shown as formatted text.
 */
package com.gardenor.easyvoyage.view.calendar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.model.InputDateParam;
import com.gardenor.easyvoyage.util.DateUtil;
import com.gardenor.easyvoyage.view.base.EVLinearLayout;
import com.gardenor.easyvoyage.view.calendar.picker.model.CalendarDay;

public class ResumeDateView extends EVLinearLayout implements ItemDateView.OnItemDateListener {

    //--------------------
    // VIEWS
    //--------------------
    @BindView(R.id.view_date_resume_start_date) ItemDateView mItemStartDate;
    @BindView(R.id.view_date_resume_return_date) ItemDateView mItemReturnDate;

    private OnResumeDateListener mResumeListener;
    /**
     * True when the return slot is the one being edited; setEditMode and the slot taps keep the
     * two items' flags opposite to each other.
     */
    private boolean mIsReturnDateOnEditMode;

    //--------------------
    // CONSTRUCTORS
    //--------------------

    public ResumeDateView(Context context) {
        super(context);
    }

    public ResumeDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResumeDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_date_resume;
    }

    @Override
    public void initLayoutParams() {
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.color.app_toolbar);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    @Override
    public void initView() {
        super.initView();
        // Both slots report removals here, and onDateDeleted tells them apart by view ID.
        mItemStartDate.setRemoveListener(this);
        mItemReturnDate.setRemoveListener(this);
    }

    //--------------------
    // UI EVENTS
    //--------------------

    @OnClick(R.id.view_date_resume_start_date)
    public void onClickStartDate() {
        // Without a listener a tap changes nothing, not even the highlight.
        if (mResumeListener != null) {
            mIsReturnDateOnEditMode = false;
            mItemStartDate.setEditMode(true);
            mItemReturnDate.setEditMode(false);

            // trigger listener
            mResumeListener.onFirstEditMode();
        }
    }

    @OnClick(R.id.view_date_resume_return_date)
    public void onClickReturnDate() {
        if (mResumeListener != null) {
            mIsReturnDateOnEditMode = true;
            mItemStartDate.setEditMode(false);
            mItemReturnDate.setEditMode(true);

            // trigger listener
            mResumeListener.onLastEditMode();
        }
    }

    //--------------------
    // ItemDateView.OnItemDateListener
    //--------------------

    @Override
    public void onDateDeleted(int itemId) {
        // handle view logic for remove buttons
        switch (itemId) {
            case R.id.view_date_resume_start_date:
                // Removing the start date notifies the listener, then both onFirstEditMode and
                // onClickStartDate run, so the listener receives onFirstEditMode twice. The second
                // path also refreshes the slot highlights and the placeholder label.
                if (mResumeListener != null) {
                    mResumeListener.onFirstDateRemoved();

                    // turn on FIRST selection for a new request
                    mResumeListener.onFirstEditMode();
                    onClickStartDate();
                }
                break;
            case R.id.view_date_resume_return_date:
                if (mResumeListener != null) {
                    mResumeListener.onLastDateRemoved();

                    // turn on LAST selection for a new request
                    mResumeListener.onLastEditMode();
                    onClickReturnDate();
                }
                break;
        }
    }

    /**
     * Clears the start slot by running its own remove action, which calls back into onDateDeleted
     * when the listeners are set.
     */
    public void removeFirstDate() {
        mItemStartDate.onClickRemove();
    }

    public void removeLastDate() {
        mItemReturnDate.onClickRemove();
    }

    //--------------------
    // PUBLIC METHODS
    //--------------------

    public void setResumeListener(OnResumeDateListener resumeListener) {
        mResumeListener = resumeListener;
    }

    public boolean isReturnDateEmpty() {
        // Reads the return slot's date text field directly, relying on package access to it.
        return TextUtils.isEmpty(mItemReturnDate.mDateText.getText());
    }

    /**
     * setDate skips null days, so a missing day leaves that slot's previous text instead of
     * clearing it.
     */
    public void updateSelectedDays(InputDateParam inputDateParam, boolean isFromStart) {
        setDate(mItemStartDate, inputDateParam.getFirstDay());
        setDate(mItemReturnDate, inputDateParam.getLastDay());
        setEditMode(isFromStart);
    }

    public void setStartDate(CalendarDay calendarDay) {
        setDate(mItemStartDate, calendarDay);
    }

    public void setReturnDate(CalendarDay calendarDay) {
        setDate(mItemReturnDate, calendarDay);
    }

    public boolean isReturnDateOnEditMode() {
        return mIsReturnDateOnEditMode;
    }

    //--------------------
    // PRIVATE METHODS
    //--------------------

    private void setDate(ItemDateView dateView, CalendarDay calendarDay) {
        if (calendarDay != null) {
            // The pattern gives the day number, the full month name and a four-digit year.
            String dateText = DateUtil.getDate("d MMMM yyyy", calendarDay.getCalendar());
            dateView.setDateText(dateText);
        }
    }

    public void setEditMode(boolean isStartDate) {
        // isStartDate true highlights the start slot and false highlights the return slot; unlike
        // the tap handlers, this does not notify the listener.
        mIsReturnDateOnEditMode = !isStartDate;
        mItemStartDate.setEditMode(!mIsReturnDateOnEditMode);
        mItemReturnDate.setEditMode(mIsReturnDateOnEditMode);
    }

    //--------------------
    // nested classes
    //--------------------
    public interface OnResumeDateListener {
        void onFirstDateRemoved();

        void onLastDateRemoved();

        void onFirstEditMode();

        void onLastEditMode();
    }

}
