/*
 * Packs the values a month view draws from into a String-to-Integer map and reads them back.
 * Adapters chain the add methods on a fresh map from create and finish with build, while from
 * wraps an existing map so its getters can decode it. Each selected day is spread over three keys,
 * such as begin_day, begin_month and begin_year, and each holds -1 when no day is chosen.
 * getSelectedDays rebuilds CalendarDay objects from those keys.
 */
package com.gardenor.easyvoyage.view.calendar.picker;

import com.gardenor.easyvoyage.view.calendar.picker.model.CalendarDay;
import com.gardenor.easyvoyage.view.calendar.picker.model.SelectedDays;

import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Map;

public class MonthBuilder {

    private static final String HEIGHT = "height";
    private static final String WEEK_START = "week_start";
    private static final String YEAR = "year";
    private static final String MONTH = "month";
    private static final String FIRST = "begin";
    private static final String LAST = "last";
    private static final String DAY = "day";

    private final Map<String, Integer> mDrawMap;
    /**
     * Stands for a missing selected day; getDayValueFromMap also returns it for keys that were
     * never put in the map.
     */
    private static final int NO_VALUE = -1;

    private MonthBuilder(Map<String, Integer> drawMap) {
        mDrawMap = drawMap;
    }

    public static MonthBuilder create() {
        return new MonthBuilder(new HashMap<String, Integer>());
    }

    /**
     * The map is used as is, so later add calls on this builder write into the caller's map.
     */
    public static MonthBuilder from(Map<String, Integer> map) {
        return new MonthBuilder(map);
    }

    /**
     * Returns the very map the builder filled, so further add calls on this builder still change
     * it.
     */
    public Map<String, Integer> build() {
        checkMinimumValuesSpecified();
        return mDrawMap;
    }

    MonthBuilder addMonth(int month) {
        return addToMap(MONTH, month);
    }

    MonthBuilder addYear(int year) {
        return addToMap(YEAR, year);
    }

    MonthBuilder addWeekStart(int weekStart) {
        return addToMap(WEEK_START, weekStart);
    }

    MonthBuilder addFirstDaySelected(CalendarDay calendarDay) {
        return addDaySelected(FIRST, calendarDay);
    }

    MonthBuilder addLastDaySelected(CalendarDay calendarDay) {
        return addDaySelected(LAST, calendarDay);
    }

    MonthBuilder addHeight(int height) {
        return addToMap(HEIGHT, height);
    }

    public SelectedDays getSelectedDays() {
        SelectedDays selectedDays = new SelectedDays();
        selectedDays.setFirst(getFirstDaySelected());
        selectedDays.setLast(getLastDaySelected());
        return selectedDays;
    }

    /**
     * getHeight and getWeekStart unbox the stored value, so a missing key throws
     * NullPointerException; containsHeight and containsWeekStart let callers check first.
     */
    public int getHeight() {
        return mDrawMap.get(HEIGHT);
    }

    public int getMonth() {
        return mDrawMap.get(MONTH);
    }

    public int getYear() {
        return mDrawMap.get(YEAR);
    }

    public int getWeekStart() {
        return mDrawMap.get(WEEK_START);
    }

    public boolean containsWeekStart() {
        return mDrawMap.containsKey(WEEK_START);
    }

    public boolean containsHeight() {
        return mDrawMap.containsKey(HEIGHT);
    }


    private MonthBuilder addDaySelected(String daySelected, CalendarDay calendarDay) {
        // The underscore keeps keys such as last_month distinct from the plain month key written
        // by addMonth.
        daySelected += "_";
        if (calendarDay != null) {
            addToMap(daySelected + DAY, calendarDay.getDay());
            addToMap(daySelected + MONTH, calendarDay.getMonth());
            addToMap(daySelected + YEAR, calendarDay.getYear());
        } else {
            addToMap(daySelected + DAY, NO_VALUE);
            addToMap(daySelected + MONTH, NO_VALUE);
            addToMap(daySelected + YEAR, NO_VALUE);
        }
        return this;
    }

    private CalendarDay getFirstDaySelected() {
        return getDaySelected(FIRST);
    }

    private CalendarDay getLastDaySelected() {
        return getDaySelected(LAST);
    }

    private CalendarDay getDaySelected(String daySelected) {
        Integer day = getDayValueFromMap(daySelected, DAY);
        Integer month = getDayValueFromMap(daySelected, MONTH);
        Integer year = getDayValueFromMap(daySelected, YEAR);

        // The arguments go in year, month, day order, and a day never added comes back as a
        // CalendarDay of three -1 values rather than null.
        return new CalendarDay(year, month, day);
    }

    private int getDayValueFromMap(String daySelected, String day) {
        Integer value = mDrawMap.get(daySelected + "_" + day);
        return value != null ? value : NO_VALUE;
    }

    private MonthBuilder addToMap(String key, int value) {
        mDrawMap.put(key, value);
        return this;
    }

    private void checkMinimumValuesSpecified() {
        if (!mDrawMap.containsKey(MONTH) && !mDrawMap.containsKey(YEAR))
            throw new InvalidParameterException("You must specify month and year for this view");
    }
}
