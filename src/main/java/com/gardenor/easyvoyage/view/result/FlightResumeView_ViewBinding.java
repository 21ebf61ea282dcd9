/*
 * Binds the date, departure and arrival TextViews of a FlightResumeView by id, throwing if one is
 * missing or has another type, and clears them on unbind. Unbinding nulls the target too, so a
 * second call throws IllegalStateException.
 */
package com.gardenor.easyvoyage.view.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardenor.easyvoyage.R;

public class FlightResumeView_ViewBinding<T extends FlightResumeView> implements Unbinder {
  protected T target;

  @UiThread
  public FlightResumeView_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when a lookup fails.
    target.mDateText = Utils.findRequiredViewAsType(source, R.id.view_flight_resume_date, "field 'mDateText'", TextView.class);
    target.mDepartureText = Utils.findRequiredViewAsType(source, R.id.view_flight_resume_departure, "field 'mDepartureText'", TextView.class);
    target.mArrivalText = Utils.findRequiredViewAsType(source, R.id.view_flight_resume_arrival, "field 'mArrivalText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDateText = null;
    target.mDepartureText = null;
    target.mArrivalText = null;

    this.target = null;
  }
}
