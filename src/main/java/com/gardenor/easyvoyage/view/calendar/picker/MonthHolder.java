/*
 * Holds one MonthView as a RecyclerView row, sizes it to fill the list and routes its day taps to
 * the given listener, which MonthAdapter passes as itself.
 */
package com.gardenor.easyvoyage.view.calendar.picker;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;

public class MonthHolder extends RecyclerView.ViewHolder {

    final MonthView mMonthView;

    MonthHolder(View itemView, MonthView.OnDayClickListener onDayClickListener) {
        super(itemView);
        // The cast requires itemView to be a MonthView, which MonthAdapter always supplies.
        this.mMonthView = (MonthView) itemView;
        this.mMonthView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        mMonthView.setClickable(true);
        mMonthView.setOnDayClickListener(onDayClickListener);
    }
}
