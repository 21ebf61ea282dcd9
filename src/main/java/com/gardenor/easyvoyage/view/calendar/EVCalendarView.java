/*
 * Calendar block that keeps a ResumeDateView header (start and return slots) and a DayPickerView
 * in step, and reports date changes outward. Picker selections fill the header slots, header
 * removals clear the picker, and taps on a header slot decide whether the picker's next pick sets
 * the start day or the return day. Only selections and header-side removals reach the optional
 * CalendarListener. updateWithDateParam pushes an outside selection into both views and scrolls
 * the picker to it.
 */
package com.gardenor.easyvoyage.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.model.InputDateParam;
import com.gardenor.easyvoyage.view.base.EVLinearLayout;
import com.gardenor.easyvoyage.view.calendar.picker.DayPickerListener;
import com.gardenor.easyvoyage.view.calendar.picker.DayPickerView;
import com.gardenor.easyvoyage.view.calendar.picker.model.CalendarDay;

import java.util.Calendar;

public class EVCalendarView extends EVLinearLayout implements DayPickerListener, ResumeDateView.OnResumeDateListener {
    //--------------------
    // VIEWS
    //--------------------
    @BindView(R.id.view_calendar_ev_resume) ResumeDateView mResumeView;
    @BindView(R.id.view_calendar_ev_picker) DayPickerView mPickerView;
    //--------------------
    // DATA
    //--------------------
    private CalendarListener mCalendarListener;

    //--------------------
    // CONSTRUCTORS
    //--------------------

    public EVCalendarView(Context context) {
        super(context);
    }

    public EVCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EVCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_calendar_ev;
    }

    @Override
    public void initLayoutParams() {
        setOrientation(VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    @Override
    public void initView() {
        // super.initView inflates and binds the two child views, so the listeners can be attached
        // only after it; this override runs inside the base constructor.
        super.initView();
        mPickerView.setDayPickerListener(this);
        mResumeView.setResumeListener(this);
    }

    @Override
    public void onFirstSelected(CalendarDay firstDay) {
        // change resume UI
        mResumeView.setStartDate(firstDay);

        // update view to select the "return date" by default, if not selected yet
        switchToLastDayEditIfNotSelectedYet();
        scrollALittleIfLastDayNotSelectedYet();

        // notify listener
        if (mCalendarListener != null) {
            mCalendarListener.onStartDateSelected(firstDay);
        }
    }

    @Override
    public void onLastSelected(CalendarDay lastDay) {
        // change resume UI
        mResumeView.setReturnDate(lastDay);

        // notify listener
        if (mCalendarListener != null) {
            mCalendarListener.onReturnDateSelected(lastDay);
        }
    }

    /**
     * Picker-side removal: removeFirstDate runs the start slot's own remove action, which reports
     * back through ResumeDateView.onDateDeleted to onFirstDateRemoved below. From there the
     * picker's removeFirstDay and the listener's onStartDateRemoved follow, and the start slot is
     * put back in edit mode.
     */
    @Override
    public void onFirstRemoved() {
        // unselect the first day on resume view
        mResumeView.removeFirstDate();
    }

    @Override
    public void onLastRemoved() {
        // unselect the last day on resume view
        mResumeView.removeLastDate();
    }

    @Override
    public void onFirstDateRemoved() {
        // unselect the first day on picker
        mPickerView.removeFirstDay();
        // notify listener
        if (mCalendarListener != null) {
            mCalendarListener.onStartDateRemoved();
        }
    }

    @Override
    public void onLastDateRemoved() {
        // unselect the last day on picker
        mPickerView.removeLastDay();
        // notify listener
        if (mCalendarListener != null) {
            mCalendarListener.onReturnDateRemoved();
        }
    }

    /**
     * Header taps end here: onFirstEditMode makes the picker's next pick the start day, and
     * onLastEditMode makes it the return day.
     */
    @Override
    public void onFirstEditMode() {
        mPickerView.setSelectingLastDay(false);
    }

    @Override
    public void onLastEditMode() {
        mPickerView.setSelectingLastDay(true);
    }

    /**
     * The header is updated first because its setEditMode, driven by isFromStart, sets the edit
     * flag the picker then copies. isFromStart true makes the next pick a start day; false makes
     * it a return day.
     */
    public void updateWithDateParam(InputDateParam param, boolean isFromStart) {
        // first of all, update both selected days
        mResumeView.updateSelectedDays(param, isFromStart);
        mPickerView.updateSelectedDays(param.getFirstDay(), param.getLastDay());

        // apply edition state after updating selection
        mPickerView.setSelectingLastDay(mResumeView.isReturnDateOnEditMode());
        scrollToSelectedDateIfAvailable(param, isFromStart);
    }

    //--------------------
    // PRIVATE METHODS
    //--------------------
    private void scrollToSelectedDateIfAvailable(InputDateParam param, boolean isFromStart) {
        // Scroll target priority: the first day when isFromStart is set and a first day exists,
        // otherwise the last day, otherwise the first day; with neither day set, nothing scrolls.
        // For example, isFromStart false with both days set scrolls to the last day.
        if (isFromStart && param.hasFirstDay()) {
            int position = getPositionFromSelectedDays(param.getFirstDay());
            mPickerView.scrollToPosition(position);
        } else if (param.hasLastDay()) {
            int position = getPositionFromSelectedDays(param.getLastDay());
            mPickerView.scrollToPosition(position);
        } else if (param.hasFirstDay()) {
            int position = getPositionFromSelectedDays(param.getFirstDay());
            mPickerView.scrollToPosition(position);
        }
    }

    private void switchToLastDayEditIfNotSelectedYet() {
        // check if we have selected the "return date" yet
        if (mResumeView.isReturnDateEmpty()) {
            // setEditMode(false) means the return slot, not the start slot, becomes the one being
            // edited.
            mResumeView.setEditMode(false);
            mPickerView.setSelectingLastDay(true);
        }
    }

    private void scrollALittleIfLastDayNotSelectedYet() {
    }

    private int getPositionFromSelectedDays(CalendarDay calendarDay) {
        // The result is the distance in months from the current month and is used as the picker's
        // scroll position. A day whose year is one more and whose month number is two less than
        // today's gives 1 * 12 + (-2) = 10. Day of month is ignored, and earlier months give
        // negative values.
        Calendar today = Calendar.getInstance();
        int diffYears = calendarDay.getYear() - today.get(Calendar.YEAR);
        int diffMonths = diffYears * 12;
        diffMonths += (calendarDay.getMonth() - today.get(Calendar.MONTH));
        return diffMonths;
    }

    //--------------------
    // GETTERS / SETTERS
    //--------------------
    public void setCalendarListener(CalendarListener calendarListener) {
        // A null listener is allowed; every notify call checks for it first.
        mCalendarListener = calendarListener;
    }

    //--------------------
    // nested classes
    //--------------------
    public interface CalendarListener {
        void onStartDateSelected(CalendarDay firstDate);

        void onReturnDateSelected(CalendarDay lastDate);

        void onStartDateRemoved();

        void onReturnDateRemoved();
    }
}
