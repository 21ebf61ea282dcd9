/*
 * Reads the calendar picker's text sizes, month header height, selected-day circle size and two
 * flags from a styled attribute array, each falling back to a dimension resource or to false. The
 * sizes go into public static fields, so each new instance overwrites the values that PaintCanvas
 * and any other reader see through the class. The row height comes from a configured total
 * calendar height: the constructor subtracts the month header and splits the rest over six rows.
 * setRowHeight can replace it later.
 */
package com.gardenor.easyvoyage.view.calendar.picker.canvas;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.DimenRes;
import android.support.annotation.StyleableRes;

import com.gardenor.easyvoyage.R;

public class DimenCanvas {

    public static int DEFAULT_HEIGHT = 32;
    public static int DAY_SEPARATOR_WIDTH = 1;
    public static int MINI_DAY_NUMBER_TEXT_SIZE;
    public static int MONTH_LABEL_TEXT_SIZE;
    public static int MONTH_DAY_LABEL_TEXT_SIZE;
    public static int MONTH_HEADER_SIZE;

    public static final int DEFAULT_NUM_ROWS = 6;
    public static int DAY_SELECTED_CIRCLE_SIZE;
    public static int MIN_HEIGHT = 10;

    private int mRowHeight = DEFAULT_HEIGHT;
    private Resources mResources;
    private TypedArray mTypedArray;
    private boolean mDrawRect;
    private boolean mIsPrevDayEnabled;

    public DimenCanvas(Context context, TypedArray typedArray) {
        mResources = context.getResources();
        mTypedArray = typedArray;

        MINI_DAY_NUMBER_TEXT_SIZE = getPixelSize(R.styleable.DateTimePickerStyle_textSizeDay, R.dimen.calendar_text_size_day);
        MONTH_LABEL_TEXT_SIZE = getPixelSize(R.styleable.DateTimePickerStyle_textSizeMonth, R.dimen.calendar_text_size_month);
        MONTH_DAY_LABEL_TEXT_SIZE = getPixelSize(R.styleable.DateTimePickerStyle_textSizeDayName, R.dimen.calendar_text_size_day_name);
        // This must be assigned before initRowHeight runs, because the row height subtracts it.
        MONTH_HEADER_SIZE = getPixelOffset(R.styleable.DateTimePickerStyle_headerMonthHeight, R.dimen.calendar_header_month_height);
        DAY_SELECTED_CIRCLE_SIZE = getPixelSizeDefOffset(R.styleable.DateTimePickerStyle_selectedDayRadius, R.dimen.calendar_selected_day_radius);
        mIsPrevDayEnabled = getBoolean(R.styleable.DateTimePickerStyle_isPrevDayEnabled, false);
        mDrawRect = getBoolean(R.styleable.DateTimePickerStyle_isDrawRect, false);

        mRowHeight = initRowHeight();
    }

    public boolean isDrawRect() {
        return mDrawRect;
    }

    public boolean isPrevDayEnabled() {
        return mIsPrevDayEnabled;
    }

    public int getRowHeight() {
        return mRowHeight;
    }

    public void setRowHeight(int rowHeight) {
        mRowHeight = rowHeight;
    }

    private int initRowHeight() {
        int calendarHeight = getPixelSizeDefOffset(R.styleable.DateTimePickerStyle_calendarHeight, R.dimen.calendar_height);
        // Integer division truncates. With a 401 px calendar and a 70 px header, (401 - 70) / 6 =
        // 331 / 6 = 55 px per row, and one pixel goes unused.
        return (calendarHeight - MONTH_HEADER_SIZE) / DEFAULT_NUM_ROWS;
    }

    private boolean getBoolean(@StyleableRes int styleableRes, boolean defaultValue) {
        return mTypedArray.getBoolean(styleableRes, defaultValue);
    }

    private int getPixelSize(@StyleableRes int styleableRes, @DimenRes int defaultDimen) {
        return mTypedArray.getDimensionPixelSize(styleableRes, getPixelSize(mResources, defaultDimen));
    }

    private int getPixelOffset(@StyleableRes int styleableRes, @DimenRes int defaultDimen) {
        return mTypedArray.getDimensionPixelOffset(styleableRes, getPixelOffset(mResources, defaultDimen));
    }

    /**
     * The attribute is converted as a size, but the fallback resource is converted as an offset. A
     * size rounds and keeps a nonzero value at one pixel or more, while an offset simply
     * truncates.
     */
    private int getPixelSizeDefOffset(@StyleableRes int styleableRes, @DimenRes int defaultDimen) {
        return mTypedArray.getDimensionPixelSize(styleableRes, getPixelOffset(mResources, defaultDimen));
    }

    private int getPixelSize(Resources res, @DimenRes int defaultDimen) {
        return res.getDimensionPixelSize(defaultDimen);
    }

    private int getPixelOffset(Resources res, @DimenRes int defaultDimen) {
        return res.getDimensionPixelOffset(defaultDimen);
    }
}
