/*
 * A vertically scrolling RecyclerView of months that reads its styled attributes at construction.
 * It builds its MonthAdapter only once a listener is set. Every constructor runs initAttrs before
 * init, so the TypedArray is ready before any adapter exists. The selection methods forward
 * straight to the adapter, so setDayPickerListener must have been called first, since mAdapter
 * stays null until then.
 */
package com.gardenor.easyvoyage.view.calendar.picker;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.view.calendar.picker.model.CalendarDay;

public class DayPickerView extends RecyclerView {

    private DayPickerListener mPickerListener;
    /**
     * Obtained once per view and handed to the adapter and to each MonthView it creates, which
     * read their options from it.
     */
    private TypedArray mTypedArray;

    private MonthAdapter mAdapter;

    public DayPickerView(Context context) {
        super(context);
        initAttrs(context, null);
        init(context);
    }

    public DayPickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        init(context);
    }

    public DayPickerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
        init(context);
    }

    /**
     * The first call creates and installs the adapter with this listener. A later call keeps that
     * adapter, and the listener captured when it was built, and only asks it to redraw.
     */
    public void setDayPickerListener(DayPickerListener dayPickerListener) {
        mPickerListener = dayPickerListener;
        setUpAdapter();
        setAdapter(mAdapter);
    }

    public void removeFirstDay() {
        mAdapter.removeFirstDay();
    }

    public void removeLastDay() {
        mAdapter.removeLastDay();
    }

    public void updateSelectedDays(CalendarDay first, CalendarDay last) {
        mAdapter.updateSelectedDays(first, last);
    }

    public void setSelectingLastDay(boolean isSelectingLastDay) {
        mAdapter.setSelectingLastDay(isSelectingLastDay);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.DayPickerView);
    }

    private void init(Context context) {
        setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setLayoutManager(new LinearLayoutManager(context));
    }

    private void setUpAdapter() {
        if (mAdapter == null) {
            mAdapter = new MonthAdapter(getContext(), mTypedArray, mPickerListener);
        }
        mAdapter.notifyDataSetChanged();
    }
}
