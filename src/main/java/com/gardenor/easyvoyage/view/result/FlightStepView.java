/*
 * Builds the vertical itinerary for one step: one FlightSegmentView per segment, with a pause row
 * between each consecutive pair. applyStep stores the segment list in mSegments, and addPauseView
 * and setPauseDuration index that list, so it must be set before the loop. A pause length is the
 * gap from one segment's landing date and hour to the next segment's take-off, parsed with the
 * dd/MM/yyyy HH:mm pattern and formatted as hours plus zero-padded minutes. When both of those
 * hours equal the "00:00" marker, a fixed no-duration text is shown instead.
 */
package com.gardenor.easyvoyage.view.result;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.util.DateUtil;
import com.gardenor.easyvoyage.util.Spannables;
import com.gardenor.easyvoyage.util.TimeUtil;
import com.gardenor.easyvoyage.view.base.EVLinearLayout;
import com.gardenor.evcore.model.era.Airport;
import com.gardenor.evcore.model.era.Segment;
import com.gardenor.evcore.model.era.Step;

import java.util.Calendar;
import java.util.List;
import java.util.Set;

public class FlightStepView extends EVLinearLayout {

    private static final String NO_HOUR = "00:00";

    /**
     * Segments of the step last applied, replaced on each applyStep call.
     */
    private List<Segment> mSegments;

    public FlightStepView(Context context) {
        super(context);
    }

    public FlightStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlightStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initLayoutParams() {
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setPadding();
    }

    public void applyStep(
            @NonNull Step step, @Nullable String providerUrl, @NonNull Set<Airport> airports
    ) {
        mSegments = step.getNonNullSegments();
        // With three segments the rows are segment, pause, segment, pause, segment. Views are
        // appended, not replaced, so a second applyStep adds to the rows already present.
        for (int i = 0; i < mSegments.size(); i++) {
            Segment segment = mSegments.get(i);
            addSegmentView(segment, providerUrl, airports);
            addPauseView(i);
        }
    }

    private void addSegmentView(Segment segment, String providerUrl, Set<Airport> airports) {
        FlightSegmentView flightSegmentView = new FlightSegmentView(getContext());
        flightSegmentView.applySegment(segment, providerUrl, airports);
        addView(flightSegmentView);
    }

    private void addPauseView(int index) {
        // No pause row follows the last segment.
        if (index + 1 < mSegments.size()) {
            // Inflated with this view as parent for layout params but not attached, so addView
            // below does the attaching.
            TextView pauseView = (TextView) LayoutInflater
                    .from(getContext())
                    .inflate(R.layout.view_flight_pause, this, false);

            setPauseDuration(pauseView, index, index + 1);
            addView(pauseView);
        }
    }

    private void setPauseDuration(TextView textView, int index, int indexNext) {
        Segment start = mSegments.get(index);
        Segment arrival = mSegments.get(indexNext);

        if (hasPauseHour(start, arrival)) {
            String pauseInString = getPauseDuration(start, arrival);
            Spannable spannable = Spannables.applyTitleValueColor(getContext(), pauseInString);
            textView.setText(spannable);
        } else {
            textView.setText(R.string.view_flight_step_pause_no_duration);
        }
    }

    private boolean hasPauseHour(Segment segment, Segment nextSegment) {
        boolean hasLandingHour = !NO_HOUR.equals(segment.getLandingHour());
        boolean hasTakeOffHour = !NO_HOUR.equals(nextSegment.getTakeOffHour());
        // True when at least one of the two hours is known; both must be "00:00" to get the
        // no-duration text.
        return hasLandingHour || hasTakeOffHour;
    }

    private String getPauseDuration(Segment departure, Segment arrival) {
        Calendar landingDate = getCalendar(
                departure.getLandingDate(),
                departure.getLandingHour()
        );
        Calendar departureDate = getCalendar(
                arrival.getTakeOffDate(),
                arrival.getTakeOffHour()
        );
        // Measured from the landing of the earlier segment to the take-off of the later one.
        long durationInMillis = TimeUtil.getDiffInMillis(landingDate, departureDate);
        return getFormattedDuration(durationInMillis);
    }

    private Calendar getCalendar(String date, String hour) {
        // Date and hour are joined with a single space to fit the pattern below.
        String dateAndHour = date + " " + hour;
        return DateUtil.parseDate("dd/MM/yyyy HH:mm", dateAndHour);
    }

    private String getFormattedDuration(long durationInMillis) {
        String hoursStr = String.valueOf(TimeUtil.getDiffInHours(durationInMillis));
        String minutesStr = getFormattedMinutes(durationInMillis);
        return getContext().getString(R.string.view_flight_step_pause_duration, hoursStr, minutesStr);
    }

    private String getFormattedMinutes(long durationInMillis) {
        // Example: a count of 125 minutes gives 125 % 60 = 5, then padded to "05".
        String minutesStr = String.valueOf(TimeUtil.getDiffInMinutes(durationInMillis) % 60);
        if (minutesStr.length() == 1) {
            minutesStr = "0" + minutesStr;
        }
        return minutesStr;
    }

    private void setPadding() {
        int paddingTopId = R.dimen.view_flight_step_padding_top_bot;
        int paddingLeftId = R.dimen.view_flight_step_padding_left_right;
        int paddingTop = getResources().getDimensionPixelSize(paddingTopId);
        int paddingLeft = getResources().getDimensionPixelSize(paddingLeftId);
        // Top and bottom share one dimension, left and right another.
        setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
    }

}
