/*
 * Fills the two view fields of an EVCalendarView from its view tree by resource ID, and clears
 * them again on unbind.
 */
package com.gardenor.easyvoyage.view.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.view.calendar.picker.DayPickerView;

public class EVCalendarView_ViewBinding<T extends EVCalendarView> implements Unbinder {
  protected T target;

  @UiThread
  public EVCalendarView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the ID is absent or the view has another type, naming the
    // field in the message.
    target.mPickerView = Utils.findRequiredViewAsType(source, R.id.view_calendar_ev_picker, "field 'mPickerView'", DayPickerView.class);
    target.mResumeView = Utils.findRequiredViewAsType(source, R.id.view_calendar_ev_resume, "field 'mResumeView'", ResumeDateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPickerView = null;
    target.mResumeView = null;

    this.target = null;
  }
}
