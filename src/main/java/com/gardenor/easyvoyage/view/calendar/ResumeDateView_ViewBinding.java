/*
 * Wires a ResumeDateView to its two date items. The constructor finds each required child in the
 * source view by id, casts it to ItemDateView and stores it in the target's field. It then
 * attaches a debouncing click listener that calls the matching target handler. The child views are
 * kept so unbind can later detach those listeners, and unbind may run only once.
 */
package com.gardenor.easyvoyage.view.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardenor.easyvoyage.R;

public class ResumeDateView_ViewBinding<T extends ResumeDateView> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can still reach the start date view after the target's field has been
   * cleared.
   */
  private View startDateView;

  private View returnDateView;

  @UiThread
  public ResumeDateView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is absent, so both date views must
    // exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.view_date_resume_start_date, "field 'mItemStartDate' and method 'onClickStartDate'");
    target.mItemStartDate = Utils.castView(view, R.id.view_date_resume_start_date, "field 'mItemStartDate'", ItemDateView.class);
    startDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStartDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_date_resume_return_date, "field 'mItemReturnDate' and method 'onClickReturnDate'");
    target.mItemReturnDate = Utils.castView(view, R.id.view_date_resume_return_date, "field 'mItemReturnDate'", ItemDateView.class);
    returnDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReturnDate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call fails here before touching the
    // views it cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mItemStartDate = null;
    target.mItemReturnDate = null;

    // Clearing the listeners drops the references each view holds back to the target.
    startDateView.setOnClickListener(null);
    startDateView = null;
    returnDateView.setOnClickListener(null);
    returnDateView = null;

    this.target = null;
  }
}
