/*
 * Binds the three seat counters of an InputPassengerFragment layout into its fields and wires the
 * validate button to onClickValidate. The button gets no field in the fragment; its view is kept
 * here only so unbind can remove its listener. The constructor runs once on the UI thread, and
 * unbind may be called only once.
 */
package com.gardenor.easyvoyage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.view.passenger.SeatPassengerView;

public class InputPassengerFragment_ViewBinding<T extends InputPassengerFragment> implements Unbinder {
  protected T target;

  private View validateClickView;

  @UiThread
  public InputPassengerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each counter is a required view; a missing id or a different view type makes binding fail
    // instead of leaving a null field.
    target.mAdultSeats = Utils.findRequiredViewAsType(source, R.id.fragment_input_passenger_seat_adult, "field 'mAdultSeats'", SeatPassengerView.class);
    target.mKidSeats = Utils.findRequiredViewAsType(source, R.id.fragment_input_passenger_seat_kid, "field 'mKidSeats'", SeatPassengerView.class);
    target.mBabySeats = Utils.findRequiredViewAsType(source, R.id.fragment_input_passenger_seat_baby, "field 'mBabySeats'", SeatPassengerView.class);
    View view;
    // Looked up for its click only, so no cast is made and no field is assigned.
    view = Utils.findRequiredView(source, R.id.fragment_input_passenger_validate, "method 'onClickValidate'");
    validateClickView = view;
    // The debouncing listener filters rapid repeated taps, so one tap sends the counts once.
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
    // A second call throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAdultSeats = null;
    target.mKidSeats = null;
    target.mBabySeats = null;

    validateClickView.setOnClickListener(null);
    validateClickView = null;

    this.target = null;
  }
}
