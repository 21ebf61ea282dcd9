/*
 * Connects FlightSegmentView's six view fields to the children with matching IDs inside a source
 * view, and later detaches them. The constructor looks each one up with findRequiredViewAsType,
 * which fails when an ID is absent or the view has another type, so the layout must contain all
 * six. unbind nulls the fields and then the stored target.
 */
package com.gardenor.easyvoyage.view.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardenor.easyvoyage.R;

public class FlightSegmentView_ViewBinding<T extends FlightSegmentView> implements Unbinder {

    protected T target;

    @UiThread
    public FlightSegmentView_ViewBinding(T target, View source) {
        this.target = target;
        target.mHourDeparture = Utils.findRequiredViewAsType(source, R.id.include_flight_segment_hour_departure, "field 'mHourDeparture'", TextView.class);
        target.mHourArrival = Utils.findRequiredViewAsType(source, R.id.include_flight_segment_hour_arrival, "field 'mHourArrival'", TextView.class);
        target.mCityDeparture = Utils.findRequiredViewAsType(source, R.id.view_flight_segment_city_departure, "field 'mCityDeparture'", TextView.class);
        target.mCityArrival = Utils.findRequiredViewAsType(source, R.id.view_flight_segment_city_arrival, "field 'mCityArrival'", TextView.class);
        target.mDuration = Utils.findRequiredViewAsType(source, R.id.view_flight_segment_duration, "field 'mDuration'", TextView.class);
        target.mCompanyView = Utils.findRequiredViewAsType(source, R.id.view_flight_segment_company, "field 'mCompanyView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeated unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mHourDeparture = null;
        target.mHourArrival = null;
        target.mCityDeparture = null;
        target.mCityArrival = null;
        target.mDuration = null;
        target.mCompanyView = null;

        // Clearing target last is what lets the check above detect a second unbind.
        this.target = null;
    }
}
