/*
 * Connects FilterDurationFragment's two duration view fields to the inflated layout, looking up
 * each one by id and requiring it to be a DurationFilterView. unbind clears both fields and the
 * target.
 */
package com.gardenor.easyvoyage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.view.filter.DurationFilterView;

public class FilterDurationFragment_ViewBinding<T extends FilterDurationFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FilterDurationFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mStartDurationView = Utils.findRequiredViewAsType(source, R.id.fragment_filter_duration_start, "field 'mStartDurationView'", DurationFilterView.class);
    target.mReturnDurationView = Utils.findRequiredViewAsType(source, R.id.fragment_filter_duration_return, "field 'mReturnDurationView'", DurationFilterView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works only once, and a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStartDurationView = null;
    target.mReturnDurationView = null;

    this.target = null;
  }
}
