/*
 * Connects a SeatPassengerView to its inflated children. The constructor looks up each required
 * child by id, stores it in the target's fields and attaches debounced click listeners that call
 * onClickAdd and onClickRemove. unbind reverses this by nulling the fields and detaching the
 * listeners, and may be called only once.
 */
package com.gardenor.easyvoyage.view.passenger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardenor.easyvoyage.R;

public class SeatPassengerView_ViewBinding<T extends SeatPassengerView> implements Unbinder {
  protected T target;

  /**
   * The add and remove views are kept here so unbind can still detach their listeners after the
   * target's fields are cleared.
   */
  private View addView;

  private View removeView;

  @UiThread
  public SeatPassengerView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not an
    // ImageView; the quoted text names the field in that error.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.view_passenger_seat_icon, "field 'mIcon'", ImageView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.view_passenger_seat_text, "field 'mText'", TextView.class);
    target.mNumberView = Utils.findRequiredViewAsType(source, R.id.view_passenger_seat_number, "field 'mNumberView'", TextView.class);
    // This view serves as both field and click target, so it is found once and then cast, with the
    // error text naming both uses.
    view = Utils.findRequiredView(source, R.id.view_passenger_seat_add, "field 'mAddView' and method 'onClickAdd'");
    target.mAddView = Utils.castView(view, R.id.view_passenger_seat_add, "field 'mAddView'", ImageView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_passenger_seat_remove, "field 'mRemoveView' and method 'onClickRemove'");
    target.mRemoveView = Utils.castView(view, R.id.view_passenger_seat_remove, "field 'mRemoveView'", ImageView.class);
    removeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRemove();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks an earlier unbind, so a second call fails here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIcon = null;
    target.mText = null;
    target.mNumberView = null;
    target.mAddView = null;
    target.mRemoveView = null;

    addView.setOnClickListener(null);
    addView = null;
    removeView.setOnClickListener(null);
    removeView = null;

    this.target = null;
  }
}
