/*
 * Custom view that draws a month as a seven-column grid below a fixed header, using the canvas
 * directly rather than child views. setMonthParams must run before measuring and drawing: it fixes
 * the month, week start and selection, and from them the row count that onMeasure uses. drawDays
 * and getDayFromLocation share one cell arithmetic, so a touch maps back to the day drawn under
 * it. The listener gets the day unless past days are disabled. Colors, dimensions and paints come
 * from three helper objects built once from the styled attributes.
 */
package com.gardenor.easyvoyage.view.calendar.picker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import com.gardenor.easyvoyage.util.DateUtil;
import com.gardenor.easyvoyage.view.calendar.picker.canvas.ColorCanvas;
import com.gardenor.easyvoyage.view.calendar.picker.canvas.DimenCanvas;
import com.gardenor.easyvoyage.view.calendar.picker.canvas.PaintCanvas;
import com.gardenor.easyvoyage.view.calendar.picker.model.CalendarDay;
import com.gardenor.easyvoyage.view.calendar.picker.model.SelectedDays;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

/**
 * Draws one month: a header with the month name and the day names, then the day numbers, with the
 * selected days and the range between them highlighted. Months are 0-11, as in Calendar.
 */
public class MonthView extends View {

    private static final int DAYS_IN_WEEK = 7;
    /**
     * Corner radius in pixels for the rounded-square style of selection.
     */
    private static final float RECT_CORNER_RADIUS = 10f;

    private final ColorCanvas mColors;
    private final DimenCanvas mDimens;
    private final PaintCanvas mPaints;
    /**
     * Indexed by Calendar day-of-week values 1 to 7; index 0 is unused.
     */
    private final String[] mDayNames;

    private int mMonth;
    private int mYear;
    private int mWeekStart;
    private int mDaysInMonth;
    /**
     * Starts at the default, so a view measured before setMonthParams still gets a height.
     */
    private int mNumRows = DimenCanvas.DEFAULT_NUM_ROWS;
    private SelectedDays mSelectedDays = new SelectedDays();
    /**
     * Refreshed in setMonthParams, so a rebound view judges today from the time it was bound.
     */
    private Calendar mToday = Calendar.getInstance();

    private OnDayClickListener mOnDayClickListener;

    public MonthView(Context context, TypedArray typedArray) {
        super(context);
        mColors = new ColorCanvas(context, typedArray);
        // The dimensions come first: the paints read their static text sizes.
        mDimens = new DimenCanvas(context, typedArray);
        mPaints = new PaintCanvas(mColors);
        mDayNames = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
    }

    /**
     * Called before new params are set on a recycled view.
     */
    public void reuse() {
        // Resets the row count so the next measure does not keep the previous month's height;
        // requestLayout forces that measure.
        mNumRows = DimenCanvas.DEFAULT_NUM_ROWS;
        requestLayout();
    }

    public void setMonthParams(Map<String, Integer> params) {
        MonthBuilder builder = MonthBuilder.from(params);
        if (builder.containsHeight()) {
            // Only params that carry a height override it, and values below the minimum are raised
            // to it.
            mDimens.setRowHeight(Math.max(builder.getHeight(), DimenCanvas.MIN_HEIGHT));
        }
        mMonth = builder.getMonth();
        mYear = builder.getYear();
        // Without a week start the locale's first day is used, e.g. 1 (Sunday) in the US or 2
        // (Monday) in France.
        mWeekStart = builder.containsWeekStart() ? builder.getWeekStart() : Calendar.getInstance().getFirstDayOfWeek();
        mSelectedDays = builder.getSelectedDays();
        mDaysInMonth = CalendarDay.getDaysInMonth(mMonth, mYear);
        // Ceiling division of leading blanks plus days by 7. Example: offset 5 with 31 days gives
        // (5 + 31 + 6) / 7 = 6 rows; offset 0 with 28 days gives 34 / 7 = 4.
        mNumRows = (getDayOffset() + mDaysInMonth + DAYS_IN_WEEK - 1) / DAYS_IN_WEEK;
        mToday = Calendar.getInstance();
    }

    public void setOnDayClickListener(OnDayClickListener onDayClickListener) {
        mOnDayClickListener = onDayClickListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows plus the fixed header give the height; the width is whatever size the parent's spec
        // carries.
        int height = mDimens.getRowHeight() * mNumRows + DimenCanvas.MONTH_HEADER_SIZE;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawMonthTitle(canvas);
        drawDayNames(canvas);
        drawDays(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release selects a day. Returning true for every event, including ACTION_DOWN,
        // keeps the rest of the gesture coming so that ACTION_UP arrives.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            CalendarDay day = getDayFromLocation(event.getX(), event.getY());
            if (day != null && mOnDayClickListener != null
                    && (mDimens.isPrevDayEnabled() || !isBeforeToday(day.getDay()))) {
                mOnDayClickListener.onDayClick(this, day);
            }
        }
        return true;
    }

    private void drawMonthTitle(Canvas canvas) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(mYear, mMonth, 1);
        String title = DateUtil.getDate("MMMM yyyy", calendar);
        // Text is drawn at its baseline; adding a third of the label size pushes the baseline down
        // so the glyphs sit near the middle of the header space above the day names.
        int y = (DimenCanvas.MONTH_HEADER_SIZE - DimenCanvas.MONTH_DAY_LABEL_TEXT_SIZE) / 2
                + DimenCanvas.MONTH_LABEL_TEXT_SIZE / 3;
        canvas.drawText(title, getWidth() / 2f, y, mPaints.getMonthTitlePaint());
    }

    private void drawDayNames(Canvas canvas) {
        // Day names sit at the bottom of the header, half a label height above the grid.
        int y = DimenCanvas.MONTH_HEADER_SIZE - DimenCanvas.MONTH_DAY_LABEL_TEXT_SIZE / 2;
        for (int column = 0; column < DAYS_IN_WEEK; column++) {
            // Calendar days of week are 1 (Sunday) to 7 (Saturday)
            int dayOfWeek = (mWeekStart - 1 + column) % DAYS_IN_WEEK + 1;
            // Example: with mWeekStart 2 (Monday), column 0 gives 2 and column 6 gives (1 + 6) % 7
            // + 1 = 1, Sunday.
            canvas.drawText(mDayNames[dayOfWeek], getColumnCenter(column), y, mPaints.getMonthDayLabelPaint());
        }
    }

    private void drawDays(Canvas canvas) {
        Paint numPaint = mPaints.getMonthNumPaint();
        int rowHeight = mDimens.getRowHeight();
        int radius = DimenCanvas.DAY_SELECTED_CIRCLE_SIZE;
        int offset = getDayOffset();

        for (int day = 1; day <= mDaysInMonth; day++) {
            // Cell index counted from the top left, leading blanks included. Example: offset 3 and
            // day 10 give cell 12, which is column 5, row 1.
            int cell = offset + day - 1;
            float x = getColumnCenter(cell % DAYS_IN_WEEK);
            // Baseline of the number: below the header and the earlier rows, then half a row plus
            // half the text size down, so the digits sit near the row's middle, raised by the
            // separator width.
            int y = DimenCanvas.MONTH_HEADER_SIZE + (cell / DAYS_IN_WEEK) * rowHeight
                    + (rowHeight + DimenCanvas.MINI_DAY_NUMBER_TEXT_SIZE) / 2 - DimenCanvas.DAY_SEPARATOR_WIDTH;
            // Rough visual center of the digits, used to center the selection shape on them.
            float centerY = y - DimenCanvas.MINI_DAY_NUMBER_TEXT_SIZE / 3f;
            boolean isToday = isToday(day);

            // One paint serves every day, so its typeface and color are set on each pass; skipping
            // either would carry the previous day's style over.
            numPaint.setTypeface(Typeface.defaultFromStyle(isToday ? Typeface.BOLD : Typeface.NORMAL));
            // The branch order sets priority: selected ends first, then the range, then greyed
            // past days, then today's color.
            if (isSelectedDay(day)) {
                if (mDimens.isDrawRect()) {
                    RectF rect = new RectF(x - radius, centerY - radius, x + radius, centerY + radius);
                    canvas.drawRoundRect(rect, RECT_CORNER_RADIUS, RECT_CORNER_RADIUS, mPaints.getSelectedCirclePaint());
                } else {
                    canvas.drawCircle(x, centerY, radius, mPaints.getSelectedCirclePaint());
                }
                if (isToday) {
                    // A smaller inner circle marks today when it is also a selected end.
                    canvas.drawCircle(x, centerY, radius * 0.8f, mPaints.getTodayCirclePaint());
                }
                numPaint.setColor(mColors.getSelectedDayTextColor());
            } else if (isInSelectedRange(day)) {
                // Range days are shown by text color only; no shape is drawn behind them.
                numPaint.setColor(mColors.getSelectedDayBackgroundColor());
            } else if (!mDimens.isPrevDayEnabled() && isBeforeToday(day)) {
                numPaint.setColor(mColors.getPreviousDayColor());
            } else if (isToday) {
                numPaint.setColor(mColors.getCurrentDayTextColor());
            } else {
                numPaint.setColor(mColors.getDayNumColor());
            }
            canvas.drawText(String.valueOf(day), x, y, numPaint);
        }
    }

    private CalendarDay getDayFromLocation(float x, float y) {
        int width = getWidth();
        // Gives no day before layout, or for a touch outside the width or inside the header.
        if (width <= 0 || x < 0 || x >= width || y < DimenCanvas.MONTH_HEADER_SIZE) {
            return null;
        }
        // y is at least the header height here, so truncating the difference before the integer
        // division acts as a floor.
        int row = (int) (y - DimenCanvas.MONTH_HEADER_SIZE) / mDimens.getRowHeight();
        // Multiplying before dividing keeps the column in 0 to 6 for any x below the width.
        // Example: width 700 and x 350 give column 3.
        int column = (int) (x * DAYS_IN_WEEK / width);
        // Inverse of the cell formula in drawDays. Example: offset 3, row 1, column 5 gives 7 + 5
        // - 3 + 1 = 10. Leading blanks and cells after the last day fall outside 1 to
        // mDaysInMonth.
        int day = row * DAYS_IN_WEEK + column - getDayOffset() + 1;
        if (day < 1 || day > mDaysInMonth) {
            return null;
        }
        return new CalendarDay(mYear, mMonth, day);
    }

    private float getColumnCenter(int column) {
        float columnWidth = getWidth() / (float) DAYS_IN_WEEK;
        return columnWidth * column + columnWidth / 2f;
    }

    /**
     * Number of empty cells before the first day of the month in its first row.
     */
    private int getDayOffset() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(mYear, mMonth, 1);
        // Adding 7 keeps the value non-negative. Example: a month whose 1st is a Wednesday (4),
        // with a Monday start (2), gives (4 - 2 + 7) % 7 = 2 blanks; a 1st on Sunday (1) gives 6.
        return (calendar.get(Calendar.DAY_OF_WEEK) - mWeekStart + DAYS_IN_WEEK) % DAYS_IN_WEEK;
    }

    private boolean isSelectedDay(int day) {
        // Either end of the selection counts, so a range shows two marked days.
        return isSameDay(mSelectedDays.getFirst(), day) || isSameDay(mSelectedDays.getLast(), day);
    }

    private boolean isSameDay(CalendarDay calendarDay, int day) {
        // Compares the full date, so the same day number in another month or year does not match.
        return calendarDay != null && calendarDay.getDay() == day
                && calendarDay.getMonth() == mMonth && calendarDay.getYear() == mYear;
    }

    /**
     * The days strictly between the first and the last selected days.
     */
    private boolean isInSelectedRange(int day) {
        if (!mSelectedDays.isBothDefined() || mSelectedDays.isBothEqual()) {
            return false;
        }
        if (mSelectedDays.isBetweenFirstYearAndLastYear(mYear)) {
            return true;
        }
        // The choice between the two SelectedDays date tests depends on whether both ends share a
        // year.
        if (mSelectedDays.getFirst().getYear() == mSelectedDays.getLast().getYear()) {
            return mSelectedDays.isDayAfterFirstAndBelowLast(mYear, mMonth, day);
        }
        return mSelectedDays.isDayAfterFirstOrBelowLast(mYear, mMonth, day);
    }

    private boolean isToday(int day) {
        // Uses the Calendar captured in setMonthParams, not the current clock.
        return mYear == mToday.get(Calendar.YEAR) && mMonth == mToday.get(Calendar.MONTH)
                && day == mToday.get(Calendar.DAY_OF_MONTH);
    }

    private boolean isBeforeToday(int day) {
        int todayYear = mToday.get(Calendar.YEAR);
        int todayMonth = mToday.get(Calendar.MONTH);
        // Compares year, then month, then day, so every date in an earlier month is past whatever
        // its day number.
        return mYear < todayYear
                || (mYear == todayYear && mMonth < todayMonth)
                || (mYear == todayYear && mMonth == todayMonth && day < mToday.get(Calendar.DAY_OF_MONTH));
    }

    public interface OnDayClickListener {
        void onDayClick(MonthView monthView, CalendarDay calendarDay);
    }
}
