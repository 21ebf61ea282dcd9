/*
 * Summarizes one step of a result: first take-off hour to last landing hour, the route as start
 * and end IATA codes, a stop count with the total duration, and a chevron icon between the hours.
 * applyStep reads the first and last segments, so the step needs at least one segment, and a
 * one-segment step uses that segment for both ends. The route label is filled only for the "AVION"
 * transport code and is hidden otherwise. The duration comes from the caller in minutes rather
 * than from the segments.
 */
package com.gardenor.easyvoyage.view.result;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spannable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.util.Spannables;
import com.gardenor.easyvoyage.view.base.EVRelativeLayout;
import com.gardenor.evcore.model.era.Segment;
import com.gardenor.evcore.model.era.Step;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ItemFlightStepView extends EVRelativeLayout {

    @BindView(R.id.view_flight_item_step_icon) ImageView mIconView;
    @BindView(R.id.view_flight_item_step_company) TextView mCompanyView;
    @BindView(R.id.view_flight_item_step_duration) TextView mDurationView;
    @BindView(R.id.view_flight_item_step_departure) TextView mDepartureView;
    @BindView(R.id.view_flight_item_step_arrival) TextView mArrivalView;

    public ItemFlightStepView(Context context) {
        super(context);
    }

    public ItemFlightStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemFlightStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_flight_item_step;
    }

    @Override
    public void initLayoutParams() {
        setBackgroundColor(Color.WHITE);
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        setPadding();
    }

    public void applyStep(Step step, String transportType, int durationMinutes) {
        List<Segment> segments = step.getNonNullSegments();
        Segment startSegment = segments.get(0);
        // With a single segment, index 0 serves as both start and end.
        Segment endSegment = segments.get(segments.size() - 1);
        setHours(startSegment, endSegment);
        setIatas(startSegment, endSegment, transportType);
        setDuration(step, durationMinutes);
        setIconBetweenDepartureAndArrival();
    }

    private void setIconBetweenDepartureAndArrival() {
        mIconView.setImageResource(R.drawable.ic_chevron);
    }

    private void setHours(Segment startSegment, Segment arrivalSegment) {
        // Hours are shown unchanged, so a "00:00" value appears as is here.
        mDepartureView.setText(startSegment.getTakeOffHour());
        mArrivalView.setText(arrivalSegment.getLandingHour());
    }

    private void setIatas(Segment startSegment, Segment endSegment, String transportCode) {
        // The constant is on the left of equals, so a null transport code falls into the hiding
        // branch.
        if ("AVION".equals(transportCode)) {
            String iatas = getIatas(startSegment, endSegment);
            mCompanyView.setText(iatas);
        } else {
            // TODO: Add other transport code
            mCompanyView.setVisibility(GONE);
        }
    }

    private String getIatas(Segment startSegment, Segment endSegment) {
        String iatas, startIata, endIata;
        startIata = startSegment.getStartAirportCode();
        endIata = endSegment.getArrivalAirportCode();
        iatas = getResources().getString(R.string.view_flight_item_step_company, startIata, endIata);
        return iatas;
    }

    private void setDuration(Step step, int durationMinutes) {
        String stopsString = getStopsText(step);
        String duration = getDuration(durationMinutes);
        String durationText = getResources().getString(R.string.view_flight_item_step_stop, stopsString, duration);
        Spannable spannable = Spannables.applyTitleValueColor(getContext(), durationText);
        mDurationView.setText(spannable);
    }

    private String getStopsText(Step step) {
        // Stops are the segment count minus one: three segments give 2 stops, and one segment
        // gives the no-stops text.
        int stopsNumber = step.getNonNullSegments().size() - 1;
        String stopsString;
        Resources resources = getResources();
        if (stopsNumber > 0) {
            stopsString = resources.getQuantityString(
                    R.plurals.view_flight_item_stops,
                    stopsNumber, stopsNumber
            );
        } else {
            stopsString = resources.getString(R.string.view_flight_item_step_no_stops);
        }
        return stopsString;
    }

    private String getDuration(int durationMinutes) {
        String hours, minutes;
        // Example: 125 minutes gives toHours 2 and 125 % 60 = 5, padded to "05", so the string
        // receives "2" and "05".
        hours = String.valueOf(TimeUnit.MINUTES.toHours(durationMinutes));
        minutes = String.valueOf(durationMinutes % 60);
        if (minutes.length() != 2) {
            minutes = "0" + minutes;
        }
        return getContext().getString(R.string.view_flight_item_step_duration, hours, minutes);
    }

    private void setPadding() {
        Resources resources = getContext().getResources();
        int paddingTopId = R.dimen.view_flight_item_padding_top_bot;
        int paddingLeftId = R.dimen.view_flight_item_padding_left;
        int paddingTop = resources.getDimensionPixelSize(paddingTopId);
        int paddingLeft = resources.getDimensionPixelSize(paddingLeftId);
        // The left dimension is reused for the right side, unlike ItemFlightInfoView, which has
        // its own right padding.
        setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
    }

}
