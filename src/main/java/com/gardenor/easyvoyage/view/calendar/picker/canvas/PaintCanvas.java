/*
 * Builds five Paint objects for drawing the calendar once, in the constructor, and returns the
 * same instances from the getters, so any change a caller makes to a returned Paint shows in later
 * draws. Each paint starts from a shared base that is anti-aliased, filled, centered and
 * fake-bold. It then takes a color from the ColorCanvas and, for text, a size from DimenCanvas's
 * static fields. Those sizes are read at construction, so a DimenCanvas must be built first, or
 * the sizes are still 0.
 */
package com.gardenor.easyvoyage.view.calendar.picker.canvas;

import android.graphics.Paint;
import android.graphics.Typeface;

public class PaintCanvas {

    private static final String TYPE_FACE_SANS_SERIF = "sans-serif";

    private ColorCanvas mColors;
    private Paint mMonthTitlePaint;
    private Paint mMonthDayLabelPaint;
    private Paint mMonthNumPaint;
    private Paint mSelectedCirclePaint;
    private Paint mTodayCirclePaint;

    public PaintCanvas(ColorCanvas colors) {
        mColors = colors;

        mMonthNumPaint = buildMonthNumPaint();
        mMonthTitlePaint = buildMonthTitlePaint();
        mMonthDayLabelPaint = buildMonthDayLabelPaint();
        mSelectedCirclePaint = buildSelectedCirclePaint();
        mTodayCirclePaint = buildTodayCirclePaint();
    }

    public Paint getMonthDayLabelPaint() {
        return mMonthDayLabelPaint;
    }

    public Paint getMonthNumPaint() {
        return mMonthNumPaint;
    }

    public Paint getMonthTitlePaint() {
        return mMonthTitlePaint;
    }

    public Paint getSelectedCirclePaint() {
        return mSelectedCirclePaint;
    }

    public Paint getTodayCirclePaint() {
        return mTodayCirclePaint;
    }

    private Paint buildMonthTitlePaint() {
        Paint paint = buildCommonPaint();
        paint.setTextSize(DimenCanvas.MONTH_LABEL_TEXT_SIZE);
        paint.setTypeface(Typeface.create(TYPE_FACE_SANS_SERIF, Typeface.NORMAL));
        paint.setColor(mColors.getMonthTextColor());
        return paint;
    }

    /**
     * This paint draws a 5 px outline in the selected-day text color rather than a filled disc.
     */
    private Paint buildTodayCirclePaint() {
        Paint paint = buildCommonPaint();
        paint.setColor(mColors.getSelectedDayTextColor());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        return paint;
    }

    private Paint buildSelectedCirclePaint() {
        Paint paint = buildCommonPaint();
        paint.setColor(mColors.getSelectedDayBackgroundColor());
        return paint;
    }

    private Paint buildMonthDayLabelPaint() {
        Paint paint = buildCommonPaint();
        paint.setColor(mColors.getDayTextColor());
        paint.setTextSize(DimenCanvas.MONTH_DAY_LABEL_TEXT_SIZE);
        paint.setTypeface(Typeface.create(TYPE_FACE_SANS_SERIF, Typeface.NORMAL));
        return paint;
    }

    /**
     * Unlike the other text paints, this one sets no color, so it keeps Paint's default color. It
     * also turns off the fake bold from the shared base.
     */
    private Paint buildMonthNumPaint() {
        Paint paint = buildCommonPaint();
        paint.setFakeBoldText(false);
        paint.setTextSize(DimenCanvas.MINI_DAY_NUMBER_TEXT_SIZE);
        return paint;
    }

    private Paint buildCommonPaint() {
        Paint paint = new Paint();
        paint.setFakeBoldText(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }
}
