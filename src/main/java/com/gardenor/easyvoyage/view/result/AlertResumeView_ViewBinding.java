/*
 * Binds the four summary text views of an AlertResumeView by id, throwing if any is missing or is
 * not a TextView, and clears them again on unbind. No click listeners are attached, so unbind only
 * nulls the fields and the target.
 */
package com.gardenor.easyvoyage.view.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardenor.easyvoyage.R;

public class AlertResumeView_ViewBinding<T extends AlertResumeView> implements Unbinder {
  protected T target;

  @UiThread
  public AlertResumeView_ViewBinding(T target, View source) {
    this.target = target;

    target.mDateText = Utils.findRequiredViewAsType(source, R.id.view_alert_resume_date, "field 'mDateText'", TextView.class);
    target.mDepartureText = Utils.findRequiredViewAsType(source, R.id.view_alert_resume_departure, "field 'mDepartureText'", TextView.class);
    target.mArrivalText = Utils.findRequiredViewAsType(source, R.id.view_alert_resume_arrival, "field 'mArrivalText'", TextView.class);
    target.mClassText = Utils.findRequiredViewAsType(source, R.id.view_alert_resume_class, "field 'mClassText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so calling it twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDateText = null;
    target.mDepartureText = null;
    target.mArrivalText = null;
    target.mClassText = null;

    this.target = null;
  }
}
