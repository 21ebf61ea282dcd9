/*
 * Binds the calendar and validate button of an InputDateFragment layout into its fields and wires
 * the button to onClickValidate; unbind clears the fields and the listener. The button view is
 * kept so its listener can be detached later. The constructor runs once on the UI thread, and
 * unbind may be called only once.
 */
package com.gardenor.easyvoyage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.view.calendar.EVCalendarView;

public class InputDateFragment_ViewBinding<T extends InputDateFragment> implements Unbinder {
  protected T target;

  private View validateClickView;

  @UiThread
  public InputDateFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // The calendar is bound as a field only; it takes no click handler.
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.fragment_input_date_calendar, "field 'mCalendarView'", EVCalendarView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fragment_input_date_validate, "field 'mValidateButton' and method 'onClickValidate'");
    target.mValidateButton = Utils.castView(view, R.id.fragment_input_date_validate, "field 'mValidateButton'", Button.class);
    validateClickView = view;
    // The debouncing listener filters rapid repeated taps, so the result is sent and the activity
    // finished once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickValidate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of working on views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCalendarView = null;
    target.mValidateButton = null;

    validateClickView.setOnClickListener(null);
    validateClickView = null;

    this.target = null;
  }
}
