/*
 * Renders one flight leg as a card showing departure and arrival hours, cities labelled with their
 * IATA codes, the leg duration and the carrier logo. A caller builds the view, then calls
 * applySegment. That method stores the airport set and fills each bound view in turn; the city
 * lookups read the stored set, so it has to be assigned before setCity runs. A take-off, landing
 * or duration of "00:00" means unknown: hours then show "-" and the duration is not written. The
 * logo comes from the provider URL when one is given, otherwise from the segment's company code.
 */
package com.gardenor.easyvoyage.view.result;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.glide.GlideLoader;
import com.gardenor.easyvoyage.model.SearchResult;
import com.gardenor.easyvoyage.view.base.EVRelativeLayout;
import com.gardenor.evcore.model.era.Airport;
import com.gardenor.evcore.model.era.Segment;

import java.util.Set;

public class FlightSegmentView extends EVRelativeLayout {

    /**
     * Marker the segment data uses for a missing hour or duration, matched with string equality
     * against the exact text "00:00".
     */
    private static final String NO_HOUR = "00:00";

    @BindView(R.id.include_flight_segment_hour_departure) TextView mHourDeparture;
    @BindView(R.id.include_flight_segment_hour_arrival) TextView mHourArrival;

    @BindView(R.id.view_flight_segment_city_departure) TextView mCityDeparture;
    @BindView(R.id.view_flight_segment_city_arrival) TextView mCityArrival;

    @BindView(R.id.view_flight_segment_duration) TextView mDuration;
    @BindView(R.id.view_flight_segment_company) ImageView mCompanyView;

    /**
     * Airport set from the latest applySegment call, used by setCity to resolve city names; null
     * before the first call.
     */
    private Set<Airport> mAirports;

    public FlightSegmentView(Context context) {
        super(context);
    }

    public FlightSegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlightSegmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_flight_segment;
    }

    @Override
    public void initLayoutParams() {
        // Full width, height wrapping the content, and the same padding dimension on all four
        // sides.
        setBackgroundResource(R.drawable.shape_flight_segment_bg);
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        setPadding();
    }

    public void applySegment(@NonNull Segment segment, @Nullable String providerUrl,
                             @NonNull Set<Airport> airports) {
        // Assigned first because setCity reads this field.
        mAirports = airports;
        setHour(mHourDeparture, segment.getTakeOffHour());
        setHour(mHourArrival, segment.getLandingHour());
        setCity(mCityDeparture, segment.getStartAirportCode());
        setCity(mCityArrival, segment.getArrivalAirportCode());
        setDuration(segment);
        setHourTextBackground();
        setCompanyImage(segment, providerUrl);
    }

    private void setHourTextBackground() {
        mHourDeparture.setBackgroundResource(R.drawable.shape_flight_segment_hour_text);
        mHourArrival.setBackgroundResource(R.drawable.shape_flight_segment_hour_text);
    }

    private void setCity(TextView textView, String iataCode) {
        String name = SearchResult.getAirportCityName(mAirports, iataCode);
        String title = getContext().getString(R.string.view_flight_segment_city, name, iataCode);
        textView.setText(title);
    }

    private void setHour(TextView textView, String hour) {
        // An unknown hour shows "-" rather than midnight.
        textView.setText(NO_HOUR.equals(hour) ? "-" : hour);
    }

    private void setDuration(Segment segment) {
        String duration = segment.getDuration();
        String arrivalHour = segment.getLandingHour();
        String departureHour = segment.getTakeOffHour();
        // The duration is written only when it and both hours are known, otherwise mDuration is
        // left unchanged; for example "02:35" is shown as "02h35".
        if (!NO_HOUR.equals(duration)
                && !NO_HOUR.equals(departureHour)
                && !NO_HOUR.equals(arrivalHour)) {
            mDuration.setText(duration.replace(':', 'h'));
        }
    }

    private void setCompanyImage(Segment segment, String providerUrl) {
        // When GlideLoader.canLoad refuses the context, no image request is made and the logo view
        // keeps its current content.
        if (GlideLoader.canLoad(getContext())) {
            // A provider URL takes precedence over the company code.
            if (providerUrl != null) {
                GlideLoader.loadUrl(getContext(), providerUrl).into(mCompanyView);
            } else {
                GlideLoader.loadCompany(
                        getContext(),
                        segment.getCompanyCode(),
                        mCompanyView
                );
            }
        }
    }

    private void setPadding() {
        Resources resources = getContext().getResources();
        int padding = resources.getDimensionPixelSize(R.dimen.view_flight_segment_padding);
        setPadding(padding, padding, padding, padding);
    }

}
