/*
 * Resolves the calendar picker's seven colors once, when the object is built, from a styled
 * attribute array, and falls back to app color resources for any attribute that is not set; after
 * that the values are only read through getters. The first five colors share one fallback
 * resource, while the selected-day background and text each have their own. PaintCanvas reads
 * these colors when it builds its paints, so a ColorCanvas must exist before one is built.
 */
package com.gardenor.easyvoyage.view.calendar.picker.canvas;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;

import com.gardenor.easyvoyage.R;

public class ColorCanvas {

    private int mCurrentDayTextColor;
    private int mMonthTextColor;
    private int mDayTextColor;
    private int mDayNumColor;
    private int mPreviousDayColor;
    private int mSelectedDayBackgroundColor;
    private int mSelectedDayTextColor;

    /**
     * No reference to the TypedArray is kept, so it is read only during this constructor.
     */
    public ColorCanvas(Context context, TypedArray typedArray) {
        mCurrentDayTextColor = getColor(context, typedArray, R.styleable.DateTimePickerStyle_colorCurrentDay, R.color.calendar_normal_day);
        mMonthTextColor = getColor(context, typedArray, R.styleable.DateTimePickerStyle_colorMonthLabel, R.color.calendar_normal_day);
        mDayTextColor = getColor(context, typedArray, R.styleable.DateTimePickerStyle_colorMonthDayLabels, R.color.calendar_normal_day);
        mDayNumColor = getColor(context, typedArray, R.styleable.DateTimePickerStyle_colorMonthNumLabels, R.color.calendar_normal_day);
        mPreviousDayColor = getColor(context, typedArray, R.styleable.DateTimePickerStyle_colorPreviousDay, R.color.calendar_normal_day);

        mSelectedDayBackgroundColor = getColor(context, typedArray, R.styleable.DateTimePickerStyle_colorSelectedDayBackground, R.color.calendar_selected_day_background);
        mSelectedDayTextColor = getColor(context, typedArray, R.styleable.DateTimePickerStyle_colorSelectedDayText, R.color.calendar_selected_day_text);
    }

    public int getCurrentDayTextColor() {
        return mCurrentDayTextColor;
    }

    public int getMonthTextColor() {
        return mMonthTextColor;
    }

    public int getDayTextColor() {
        return mDayTextColor;
    }

    public int getDayNumColor() {
        return mDayNumColor;
    }

    public int getSelectedDayTextColor() {
        return mSelectedDayTextColor;
    }

    public int getPreviousDayColor() {
        return mPreviousDayColor;
    }

    public int getSelectedDayBackgroundColor() {
        return mSelectedDayBackgroundColor;
    }

    /**
     * Reads the attribute as a plain int. The fallback resource is resolved through ContextCompat
     * before the read, so it is looked up even when the attribute is set.
     */
    private int getColor(Context context, TypedArray typedArray, int styleRes, int defaultColor) {
        return typedArray.getInt(styleRes, ContextCompat.getColor(context, defaultColor));
    }
}
