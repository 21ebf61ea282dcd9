/*
 * Shows the departure and return dates of a round-trip flexible-date search, each written to its
 * own text view with the same long date pattern. The two setters are independent, so either date
 * can be updated alone.
 */
package com.gardenor.easyvoyage.view.result;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.util.DateUtil;
import com.gardenor.easyvoyage.view.base.EVFrameLayout;

import java.util.Calendar;

public class FlightFlexReturnView extends EVFrameLayout {

    public FlightFlexReturnView(Context context) {super(context);}
    public FlightFlexReturnView(Context context, AttributeSet attrs) {super(context, attrs);}

    @Override
    public int getLayoutId() {
        return R.layout.view_flight_flexibility_return;
    }

    @Override
    public void initLayoutParams() { }

    public void setDepartureDate(Calendar calendar) {
        TextView tvDate = findViewById(R.id.tv_flex_start_date);
        String dateText = DateUtil.getDate("EEEE d MMMM yyyy", calendar);
        tvDate.setText(dateText);
    }

    public void setReturnDate(Calendar calendar) {
        // Same lookup-and-format steps as setDepartureDate, aimed at the return-date view, which
        // must exist in the inflated layout.
        TextView tvDate = findViewById(R.id.tv_flex_return_date);
        String dateText = DateUtil.getDate("EEEE d MMMM yyyy", calendar);
        tvDate.setText(dateText);
    }

}
