/*
 * Butter Knife view binding for FilterStopFragment: the constructor finds the three stop switches
 * by id in the inflated view and assigns them to the fragment's fields, failing if any is missing
 * or of another type, and unbind clears them.
 */
package com.gardenor.easyvoyage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.view.filter.ItemSwitchView;

public class FilterStopFragment_ViewBinding<T extends FilterStopFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FilterStopFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mSwitchNoneView = Utils.findRequiredViewAsType(source, R.id.fragment_filter_stop_none, "field 'mSwitchNoneView'", ItemSwitchView.class);
    target.mSwitchOneView = Utils.findRequiredViewAsType(source, R.id.fragment_filter_stop_one, "field 'mSwitchOneView'", ItemSwitchView.class);
    target.mSwitchTwoView = Utils.findRequiredViewAsType(source, R.id.fragment_filter_stop_two, "field 'mSwitchTwoView'", ItemSwitchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works only once; target is nulled at its end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwitchNoneView = null;
    target.mSwitchOneView = null;
    target.mSwitchTwoView = null;

    this.target = null;
  }
}
