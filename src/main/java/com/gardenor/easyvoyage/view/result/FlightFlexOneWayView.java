/*
 * Shows the departure date of a one-way flexible-date search in the layout's start-date text view,
 * formatted as full weekday, day, full month name and year.
 */
package com.gardenor.easyvoyage.view.result;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.util.DateUtil;
import com.gardenor.easyvoyage.view.base.EVFrameLayout;

import java.util.Calendar;

public class FlightFlexOneWayView extends EVFrameLayout {

    public FlightFlexOneWayView(Context context) {super(context);}
    public FlightFlexOneWayView(Context context, AttributeSet attrs) {super(context, attrs);}

    @Override
    public int getLayoutId() {
        return R.layout.view_flight_flexibility_one_way;
    }

    @Override
    public void initLayoutParams() { }

    public void setDepartureDate(Calendar calendar) {
        // The text view is looked up on each call rather than held in a field, so the layout must
        // contain tv_flex_start_date by the time this runs.
        TextView tvDate = findViewById(R.id.tv_flex_start_date);
        String dateText = DateUtil.getDate("EEEE d MMMM yyyy", calendar);
        tvDate.setText(dateText);
    }
}
