/*
 * Supplies one MonthView per month to the picker, starting at the current month, and owns the
 * chosen start and end days. Each bind packs the month, year, week start and both selected days
 * into a map through MonthBuilder and hands it to the recycled view. Taps arrive through
 * onDayClick. setSelectedDay stores the day as the start or the end according to
 * mIsSelectingLastDay and reports it to the DayPickerListener. It restarts the range when the new
 * day lands on the wrong side of the other end.
 */
package com.gardenor.easyvoyage.view.calendar.picker;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.gardenor.easyvoyage.view.calendar.picker.model.CalendarDay;
import com.gardenor.easyvoyage.view.calendar.picker.model.SelectedDays;

import java.util.Calendar;
import java.util.Map;

public class MonthAdapter extends RecyclerView.Adapter<MonthHolder> implements MonthView.OnDayClickListener {

    private static final int MAX_YEARS_FROM_NOW = 10;
    public static final int MONTHS_IN_YEAR = 12;

    private final TypedArray mTypedArray;
    private final Calendar mCalendar;
    private final DayPickerListener mPickerListener;
    private final Context mContext;
    private final SelectedDays mSelectedDays = new SelectedDays();

    /**
     * Chooses which end the next tap sets. It stays until setSelectingLastDay changes it or
     * resetAndSelectStartDate sets it back to false.
     */
    private boolean mIsSelectingLastDay;

    private final Integer mFirstMonth;
    private final Integer mLastMonth;

    MonthAdapter(Context context, TypedArray typedArray, DayPickerListener pickerListener) {

        mCalendar = Calendar.getInstance();
        mPickerListener = pickerListener;
        mTypedArray = typedArray;
        mContext = context;

        // Zero-based Calendar.MONTH of the current date; row 0 shows this month.
        mFirstMonth = mCalendar.get(Calendar.MONTH);
        // Java's % keeps the sign of the dividend, so in January this is -1 rather than 11, and
        // getItemCount then skips its second subtraction.
        mLastMonth = (mCalendar.get(Calendar.MONTH) - 1) % MONTHS_IN_YEAR;

        initCurrentDaySelection();
    }

    @Override
    public MonthHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        MonthView monthView = new MonthView(mContext, mTypedArray);
        return new MonthHolder(monthView, this);
    }

    @Override
    public void onBindViewHolder(MonthHolder monthHolder, int position) {
        MonthView monthView = monthHolder.mMonthView;
        // A fresh map is built on each bind, and a null selected day is stored as -1 entries by
        // MonthBuilder.
        Map<String, Integer> drawParams = MonthBuilder.create()
                .addMonth(getMonthByPosition(position))
                .addYear(getYearByPosition(position))
                .addWeekStart(mCalendar.getFirstDayOfWeek())
                .addFirstDaySelected(mSelectedDays.getFirst())
                .addLastDaySelected(mSelectedDays.getLast())
                .build();
        monthView.reuse();
        monthView.setMonthParams(drawParams);
        monthView.invalidate();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // For April (3): mLastMonth is 2, so 120 - 3 - (12 - 2 - 1) = 108 rows, ending with March
        // nine years on. In January both subtractions remove nothing and all 120 rows remain.
        int itemCount = MAX_YEARS_FROM_NOW * MONTHS_IN_YEAR;

        if (mFirstMonth != -1) {
            itemCount -= mFirstMonth;
        }
        if (mLastMonth != -1) {
            itemCount -= MONTHS_IN_YEAR - mLastMonth - 1;
        }
        return itemCount;
    }

    /**
     * Called when the user clicks on a day.
     *
     * @param monthView The view that was clicked
     * @param calendar  The day that was tapped
     */
    @Override
    public void onDayClick(MonthView monthView, CalendarDay calendar) {
        onDayTapped(calendar);
    }

    /**
     * This does not call notifyDataSetChanged, so visible months keep drawing the old range until
     * something refreshes the list.
     */
    public void updateSelectedDays(CalendarDay firstDay, CalendarDay lastDay) {
        this.mSelectedDays.setFirst(firstDay);
        this.mSelectedDays.setLast(lastDay);
    }

    public void setSelectingLastDay(boolean selectingLastDay) {
        this.mIsSelectingLastDay = selectingLastDay;
    }

    public void removeFirstDay() {
        this.mSelectedDays.setFirst(null);
        notifyDataSetChanged();
    }

    public void removeLastDay() {
        this.mSelectedDays.setLast(null);
        notifyDataSetChanged();
    }

    private void initCurrentDaySelection() {
        // styleable index of the DayPickerView attribute that preselects today
        boolean selectCurrentDay = mTypedArray.getBoolean(14, false);
        // mIsSelectingLastDay is still false during construction, so today takes the start-day
        // branch and the listener hears onFirstSelected from inside the constructor.
        if (selectCurrentDay) {
            onDayTapped(new CalendarDay());
        }
    }

    private int getMonthByPosition(int position) {
        // With mFirstMonth 10 (November), position 14 gives (10 + 2) % 12 = 0, January.
        return (mFirstMonth + (position % MONTHS_IN_YEAR)) % MONTHS_IN_YEAR;
    }

    private int getYearByPosition(int position) {
        // The last term adds a year once the month has wrapped past December, so position 14 from
        // November lands in January two years on: 1 + (10 + 2) / 12 = 2.
        return position / MONTHS_IN_YEAR + mCalendar.get(Calendar.YEAR) +
                (mFirstMonth + (position % MONTHS_IN_YEAR)) / MONTHS_IN_YEAR;
    }

    private void onDayTapped(CalendarDay calendar) {
        setSelectedDay(calendar);
    }

    private void setSelectedDay(CalendarDay calendarDay) {
        // For example, with a start of 10 March and a tap on 5 March in end mode, 5 March is first
        // reported as the end. The reset then makes it the new start, clears the end and switches
        // back to start mode.
        if (this.mIsSelectingLastDay) {
            this.mSelectedDays.setLast(calendarDay);
            this.mPickerListener.onLastSelected(calendarDay);
            if (!calendarDay.isAfterOrEqual(this.mSelectedDays.getFirst())) {
                resetAndSelectStartDate(calendarDay);
            }
        } else if (!this.mIsSelectingLastDay) {
            this.mSelectedDays.setFirst(calendarDay);
            this.mPickerListener.onFirstSelected(calendarDay);
            if (!calendarDay.isBeforeOrEqual(this.mSelectedDays.getLast())) {
                resetAndSelectStartDate(calendarDay);
            }
        }
        // Redraws every month, since the old and new range may span several rows.
        notifyDataSetChanged();
    }

    /**
     * The listener hears both removals before the new start, so it sees the old range cleared
     * first. The start is set after removeFirstDay, so the clear cannot undo it.
     */
    private void resetAndSelectStartDate(CalendarDay calendarDay) {
        mPickerListener.onFirstRemoved();
        mPickerListener.onLastRemoved();
        removeFirstDay();
        removeLastDay();
        setSelectingLastDay(false);
        mPickerListener.onFirstSelected(calendarDay);
        mSelectedDays.setFirst(calendarDay);
    }
}
