/*
 * Butter Knife view binding for FilterHourFragment: the constructor finds the two hour pickers by
 * id in the inflated view and assigns them to the fragment's fields, and unbind clears them.
 */
package com.gardenor.easyvoyage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.view.filter.HourFilterView;

public class FilterHourFragment_ViewBinding<T extends FilterHourFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FilterHourFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mStartHourView = Utils.findRequiredViewAsType(source, R.id.fragment_filter_hour_start, "field 'mStartHourView'", HourFilterView.class);
    target.mReturnHourView = Utils.findRequiredViewAsType(source, R.id.fragment_filter_hour_return, "field 'mReturnHourView'", HourFilterView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works only once; target is nulled at its end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStartHourView = null;
    target.mReturnHourView = null;

    this.target = null;
  }
}
