/*
 * Wires the five child views of a flight step item into the fields of an ItemFlightStepView and
 * later releases them. The constructor looks each view up by id under the given root view and
 * assigns it. unbind clears those fields again and may run only once per binding.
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

public class ItemFlightStepView_ViewBinding<T extends ItemFlightStepView> implements Unbinder {
  protected T target;

  @UiThread
  public ItemFlightStepView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type. The quoted field
    // name appears in that error message.
    target.mDepartureView = Utils.findRequiredViewAsType(source, R.id.view_flight_item_step_departure, "field 'mDepartureView'", TextView.class);
    target.mIconView = Utils.findRequiredViewAsType(source, R.id.view_flight_item_step_icon, "field 'mIconView'", ImageView.class);
    target.mArrivalView = Utils.findRequiredViewAsType(source, R.id.view_flight_item_step_arrival, "field 'mArrivalView'", TextView.class);
    target.mDurationView = Utils.findRequiredViewAsType(source, R.id.view_flight_item_step_duration, "field 'mDurationView'", TextView.class);
    target.mCompanyView = Utils.findRequiredViewAsType(source, R.id.view_flight_item_step_company, "field 'mCompanyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Target is read and cleared before the fields, so a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDepartureView = null;
    target.mIconView = null;
    target.mArrivalView = null;
    target.mDurationView = null;
    target.mCompanyView = null;
  }
}
