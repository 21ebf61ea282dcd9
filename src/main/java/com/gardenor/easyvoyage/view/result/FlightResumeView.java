/*
 * Summarises one flight step in three lines: the first take-off date, the departure airport and
 * hour, and the final arrival airport and hour. applyResume stores the step's segments and the
 * airport set in fields, and each private setter reads them. The first segment supplies the date
 * and departure, the last the arrival. Airport codes become city names through the airport set,
 * and each line is formatted from a string resource and passed through
 * Spannables.applyTitleValueColor.
 */
package com.gardenor.easyvoyage.view.result;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.model.SearchResult;
import com.gardenor.easyvoyage.util.DateUtil;
import com.gardenor.easyvoyage.util.Spannables;
import com.gardenor.easyvoyage.view.base.EVLinearLayout;
import com.gardenor.evcore.model.era.Airport;
import com.gardenor.evcore.model.era.Segment;
import com.gardenor.evcore.model.era.Step;

import java.util.Calendar;
import java.util.List;
import java.util.Set;

public class FlightResumeView extends EVLinearLayout {

    @BindView(R.id.view_flight_resume_date)
    TextView mDateText;

    @BindView(R.id.view_flight_resume_departure)
    TextView mDepartureText;

    @BindView(R.id.view_flight_resume_arrival)
    TextView mArrivalText;

    /**
     * Written by applyResume and read by the setters, so those setters are valid only after it has
     * run.
     */
    private List<Segment> mSegments;
    private Set<Airport> mAirports;

    private Integer mAttrIconId;
    private Integer mAttrTitleId;

    public FlightResumeView(Context context) {super(context);}
    public FlightResumeView(Context context, AttributeSet attrs) {super(context, attrs);}
    public FlightResumeView(Context context, AttributeSet attrs, int defStyleAttr) {super(context, attrs, defStyleAttr);}

    @Override
    public int getLayoutId() {
        return R.layout.view_flight_resume;
    }

    @Override
    public void initLayoutParams() {
        setOrientation(VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void initFromAttrs(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.FlightResumeView);

        int defIconId = R.drawable.ic_flight_start;
        int defTitleId = R.string.view_flight_resume_date_default;
        // Missing attributes fall back to the flight-start icon and the default date title.
        mAttrIconId = ta.getResourceId(0, defIconId);
        mAttrTitleId = ta.getResourceId(1, defTitleId);
        ta.recycle();
    }

    public void applyResume(@NonNull Step step, @NonNull Set<Airport> airports) {
        mAirports = airports;
        mSegments = step.getNonNullSegments();

        // With no segments nothing is written, and the views keep their earlier text.
        if (!mSegments.isEmpty()) {
            setDate();
            setDepartureText();
            setArrivalText();
        }
    }

    private void setDate() {
        Segment segment = mSegments.get(0);
        String date = getTakeOffFormattedDate(segment);

        String dateTitle = getContext().getString(mAttrTitleId, date);
        Spannable dateSpan = Spannables.applyTitleValueColor(getContext(), dateTitle);
        mDateText.setCompoundDrawablesWithIntrinsicBounds(mAttrIconId, 0, 0, 0);
        mDateText.setText(dateSpan);
    }

    private String getTakeOffFormattedDate(Segment segment) {
        String date = segment.getTakeOffDate();
        // The take-off date is stored as dd/MM/yyyy text; it is parsed into a Calendar and shown
        // again in the long weekday, day, month name and year form.
        Calendar calendar = DateUtil.parseDate("dd/MM/yyyy", date);
        return DateUtil.getDate("EEEE d MMMM yyyy", calendar);
    }

    private void setDepartureText() {
        Segment segment = mSegments.get(0);
        String iata = segment.getStartAirportCode();
        String hour = segment.getTakeOffHour();
        int titleId = R.string.view_flight_resume_departure;
        setFlightText(mDepartureText, titleId, iata, hour);
    }

    private void setArrivalText() {
        // For a two-segment connection, departure reads segment 0 and arrival reads segment 1;
        // with one segment, both lines read the same segment.
        Segment segment = mSegments.get(mSegments.size() - 1);
        String iata = segment.getArrivalAirportCode();
        String hour = segment.getLandingHour();
        int titleId = R.string.view_flight_resume_arrival;
        setFlightText(mArrivalText, titleId, iata, hour);
    }

    private void setFlightText(TextView textView, int titleId, String iata, String hour) {
        // The template takes three arguments in order: city name, IATA code and hour.
        String city = SearchResult.getAirportCityName(mAirports, iata);
        String text = getContext().getString(titleId, city, iata, hour);
        Spannable textSpan = Spannables.applyTitleValueColor(getContext(), text);
        textView.setText(textSpan);
    }
}
