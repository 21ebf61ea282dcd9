package com.gardenor.easyvoyage.view.calendar.picker.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardenor.easyvoyage.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Months are stored 0-11, as in Calendar, by every constructor. isSameDay and SelectedDays compare
 * these stored fields.
 */
public class CalendarDay implements Parcelable {

    /**
     * Default constructor, defaults to current date.
     */
    public CalendarDay() {
        setTime(System.currentTimeMillis());
    }

    /**
     * @return the date formatted for API call
     */
    public String getDateForApiCall() {
        return DateUtil.getDate("dd/MM/yyyy", mCalendar);
    }

    /**
     * Build a date from a "yyyyMMdd" text.
     */
    public CalendarDay(String dateText) throws ParseException {
        // Uses the default locale and lenient parsing. Text that does not start with a parsable
        // date throws ParseException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        Date date = simpleDateFormat.parse(dateText);

        mCalendar = Calendar.getInstance();
        mCalendar.setTime(date);
        mYear = mCalendar.get(Calendar.YEAR);
        mMonth = mCalendar.get(Calendar.MONTH);
        mDay = mCalendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Build a date. Specify the day of the month.
     */
    public CalendarDay(int year, int month, int day) {
        setDay(year, month, day);
    }

    public void setDay(int year, int month, int day) {
        // Any negative value leaves mCalendar untouched, which is null on a new instance, while
        // the fields still store the values. SelectedDays treats a day of -1 as unset.
        if (year > -1 && month > -1 && day > -1) {
            mCalendar = Calendar.getInstance();
            // Calendar.set keeps the current time of day, so before and after also compare time.
            // isSameDay therefore checks only the stored fields.
            mCalendar.set(year, month, day);
        }
        mYear = year;
        mMonth = month;
        mDay = day;
    }

    public Calendar getCalendar() {
        return mCalendar;
    }

    public int getDay() {
        return mDay;
    }

    /**
     * @return The month of this day, as it was given or parsed
     */
    public int getMonth() {
        return mMonth;
    }

    /**
     * @return Returns the month in full text, i.e. "November"
     */
    public String getLongMonth() {
        // Needs a non-null mCalendar and follows the device's default locale.
        return mCalendar.getDisplayName(Calendar.MONTH, Calendar.LONG,
                Locale.getDefault());
    }

    public int getYear() {
        return mYear;
    }


    private void setTime(long timeInMillis) {
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
        }
        mCalendar.setTimeInMillis(timeInMillis);
        mMonth = mCalendar.get(Calendar.MONTH);
        mYear = mCalendar.get(Calendar.YEAR);
        mDay = mCalendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public String toString() {
        return "{ mYear: " + mYear + ", mMonth: " + mMonth + ", mDay: " + mDay + " }";
    }

    /**
     * Checks if the date of the current {@link CalendarDay} is after or on the same day as the param {@link CalendarDay}
     */
    public boolean isAfterOrEqual(CalendarDay other) {
        return other == null ||
                (mCalendar.after(other.getCalendar())) ||
                isSameDay(other);
    }

    /**
     * Checks if the date of the current {@link CalendarDay} is before or on the same day as the param {@link CalendarDay}
     */
    public boolean isBeforeOrEqual(CalendarDay other) {
        return other == null ||
                (mCalendar.before(other.getCalendar())) ||
                isSameDay(other);
    }

    /**
     * Compares only the stored fields; other must not be null.
     */
    public boolean isSameDay(CalendarDay other) {
        return mDay == other.mDay &&
                mMonth == other.mMonth &&
                mYear == other.mYear;
    }

    /**
     * @param month The month, using 0-11 for January-December
     * @param year  The year.
     * @return The number of days in the given month of the given year.
     * @throws IllegalArgumentException if month is not in the range 0-11.
     */
    public static int getDaysInMonth(int month, int year) {
        switch (month) {
            case Calendar.JANUARY:
            case Calendar.MARCH:
            case Calendar.MAY:
            case Calendar.JULY:
            case Calendar.AUGUST:
            case Calendar.OCTOBER:
            case Calendar.DECEMBER:
                return 31;
            case Calendar.APRIL:
            case Calendar.JUNE:
            case Calendar.SEPTEMBER:
            case Calendar.NOVEMBER:
                return 30;
            case Calendar.FEBRUARY:
                // Gregorian leap rule: 2024 and 2000 give 29, while 1900 gives 28.
                return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0) ? 29 : 28;
            default:
                throw new IllegalArgumentException("Invalid Month");
        }
    }

    private Calendar mCalendar;

    private int mDay;

    private int mMonth;

    private int mYear;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.mCalendar);
        dest.writeInt(this.mDay);
        dest.writeInt(this.mMonth);
        dest.writeInt(this.mYear);
    }

    protected CalendarDay(Parcel in) {
        this.mCalendar = (Calendar) in.readSerializable();
        this.mDay = in.readInt();
        this.mMonth = in.readInt();
        this.mYear = in.readInt();
    }

    public static final Creator<CalendarDay> CREATOR = new Creator<CalendarDay>() {
        @Override
        public CalendarDay createFromParcel(Parcel source) {
            return new CalendarDay(source);
        }

        @Override
        public CalendarDay[] newArray(int size) {
            return new CalendarDay[size];
        }
    };
}
