/*
 * Holds the two ends of a day-range selection and tells where a given year, or year, month and
 * day, falls relative to them. Either end may be the earlier one: the range checks test which end
 * comes first and swap the roles of the two ends to match. Apart from that ordering test, which
 * compares Calendars, every comparison uses the stored year, month and day fields.
 */
package com.gardenor.easyvoyage.view.calendar.picker.model;

public class SelectedDays {

    private CalendarDay mFirst;
    private CalendarDay mLast;

    public CalendarDay getFirst() {
        return mFirst;
    }

    public void setFirst(CalendarDay first) {
        mFirst = first;
    }

    public CalendarDay getLast() {
        return mLast;
    }

    public void setLast(CalendarDay last) {
        mLast = last;
    }

    public boolean isBothDefined() {
        boolean defined = false;
        if (mFirst != null && mLast != null) {
            defined = true;
        }

        // An end whose day is -1 counts as not yet chosen, even when the object itself is present.
        defined = defined && mFirst.getDay() != -1 && mLast.getDay() != -1;
        return defined;
    }

    public boolean isBothEqual() {
        return isBothDefined() && mFirst.isSameDay(mLast);
    }


    public boolean isBetweenFirstYearAndLastYear(int year) {
        return isAfterFirstAndBeforeLastYear(year) || isAfterLastAndBeforeFirstYear(year);
    }

    /**
     * A date matches only if it is in the same year as one of the ends. Take first at year Y,
     * month 10, day 28 and last at year Y+1, month 0, day 3: (Y, 11, 5) matches through the first
     * end and (Y+1, 0, 2) through the last. Days in other years are left to
     * isBetweenFirstYearAndLastYear. Both ends must be non-null.
     */
    public boolean isDayAfterFirstOrBelowLast(int year, int month, int day) {
        boolean isAfter = false;
        if (mFirst.getCalendar().before(mLast.getCalendar())) {
            if (isDateSameSelectedYearAndAboveSelectedMonthAndDay(mFirst, year, month, day) || isDateSameSelectedYearAndBeforeSelectedMonthAndDay(mLast, year, month, day)) {
                isAfter = true;
            }
        } else {
            if (isDateSameSelectedYearAndAboveSelectedMonthAndDay(mLast, year, month, day) || isDateSameSelectedYearAndBeforeSelectedMonthAndDay(mFirst, year, month, day)) {
                isAfter = true;
            }
        }
        return isAfter;
    }

    /**
     * Both tests must pass, so a day can match only when both ends fall in its year. With ends at
     * month 2, day 10 and month 2, day 20 of one year, day 15 of that month is inside, but neither
     * end day matches itself.
     */
    public boolean isDayAfterFirstAndBelowLast(int year, int month, int day) {
        boolean isAfter = true;
        if (mFirst.getCalendar().before(mLast.getCalendar())) {
            if (!isDateSameSelectedYearAndAboveSelectedMonthAndDay(mFirst, year, month, day) || !isDateSameSelectedYearAndBeforeSelectedMonthAndDay(mLast, year, month, day)) {
                isAfter = false;
            }
        } else {
            if (!isDateSameSelectedYearAndAboveSelectedMonthAndDay(mLast, year, month, day) || !isDateSameSelectedYearAndBeforeSelectedMonthAndDay(mFirst, year, month, day)) {
                isAfter = false;
            }
        }
        return isAfter;
    }

    private boolean isAfterFirstAndBeforeLastYear(int year) {
        boolean isYearValue = true;
        isYearValue &= mFirst.getYear() < mLast.getYear();
        isYearValue &= (year > mFirst.getYear() && year < mLast.getYear());
        return isYearValue;
    }

    private boolean isAfterLastAndBeforeFirstYear(int year) {
        boolean isYearValue = true;
        isYearValue &= mLast.getYear() < mFirst.getYear();
        isYearValue &= (year < mFirst.getYear() && year > mLast.getYear());
        return isYearValue;
    }

    private boolean isDateSameSelectedYearAndAboveSelectedMonthAndDay(CalendarDay cDay, int year, int month, int day) {
        boolean sameYear = year == cDay.getYear();
        boolean sameMonth = month == cDay.getMonth();
        boolean isMonthAboveSelected = month > cDay.getMonth();
        boolean isDayAboveSelected = sameMonth && day > cDay.getDay();

        return sameYear && (isMonthAboveSelected || isDayAboveSelected);
    }

    private boolean isDateSameSelectedYearAndBeforeSelectedMonthAndDay(CalendarDay cDay, int year, int month, int day) {
        boolean sameYear = year == cDay.getYear();
        boolean sameMonth = month == cDay.getMonth();
        boolean isMonthBeforeSelected = month < cDay.getMonth();
        boolean isDayBeforeSelected = sameMonth && day < cDay.getDay();

        return sameYear && (isMonthBeforeSelected || isDayBeforeSelected);
    }
}
