/*
 * Connects a FormSearchView to the views inside its layout and routes their clicks back to it. The
 * constructor looks up each required view in source by id and stores it on the target's fields.
 * For the passenger, class and reset views it also keeps the view here and attaches a debouncing
 * click listener that calls the matching target method. unbind reverses this: it nulls the target
 * fields, detaches the three listeners and drops the target, so it works once per binding.
 */
package com.gardenor.easyvoyage.view.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardenor.easyvoyage.R;

public class FormSearchView_ViewBinding<T extends FormSearchView> implements Unbinder {
  protected T target;

  private View passengerView;

  private View classView;

  private View resetView;

  @UiThread
  public FormSearchView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes the lookup throw, and the exception message
    // names the field.
    target.mCityView = Utils.findRequiredViewAsType(source, R.id.view_search_form_city, "field 'mCityView'", CitySearchView.class);
    target.mDateView = Utils.findRequiredViewAsType(source, R.id.view_search_form_date, "field 'mDateView'", DateSearchView.class);
    view = Utils.findRequiredView(source, R.id.view_search_form_passenger, "field 'mPassengerView' and method 'onClickPassenger'");
    target.mPassengerView = Utils.castView(view, R.id.view_search_form_passenger, "field 'mPassengerView'", ItemSearchView.class);
    // The raw view is kept so that unbind can still remove its listener after the target field has
    // been cleared.
    passengerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPassenger();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_search_form_class, "field 'mClassView' and method 'onClickCategory'");
    target.mClassView = Utils.castView(view, R.id.view_search_form_class, "field 'mClassView'", ItemSearchView.class);
    classView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCategory();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_search_form_reset, "field 'mResetView' and method 'onClickReset'");
    target.mResetView = Utils.castView(view, R.id.view_search_form_reset, "field 'mResetView'", TextView.class);
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReset();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call lands here, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCityView = null;
    target.mDateView = null;
    target.mPassengerView = null;
    target.mClassView = null;
    target.mResetView = null;

    passengerView.setOnClickListener(null);
    passengerView = null;
    classView.setOnClickListener(null);
    classView = null;
    resetView.setOnClickListener(null);
    resetView = null;

    this.target = null;
  }
}
