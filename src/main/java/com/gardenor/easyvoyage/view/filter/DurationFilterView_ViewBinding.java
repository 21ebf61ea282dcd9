/*
 * Butter Knife binding for DurationFilterView: the constructor finds the title, best, worst,
 * current label and slider views by id in the inflated source and stores them in the target's
 * fields, and unbind sets them back to null.
 */
package com.gardenor.easyvoyage.view.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardenor.easyvoyage.R;

public class DurationFilterView_ViewBinding<T extends DurationFilterView> implements Unbinder {
  protected T target;

  @UiThread
  public DurationFilterView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has a different type, so a mismatch with
    // the layout shows up as soon as binding runs, not later when the field is used.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.view_filter_duration_title, "field 'mTitleView'", TextView.class);
    target.mBestView = Utils.findRequiredViewAsType(source, R.id.view_filter_duration_best, "field 'mBestView'", TextView.class);
    target.mWorstView = Utils.findRequiredViewAsType(source, R.id.view_filter_duration_worst, "field 'mWorstView'", TextView.class);
    target.mCurrentView = Utils.findRequiredViewAsType(source, R.id.view_filter_duration_current, "field 'mCurrentView'", TextView.class);
    target.mSeekBarView = Utils.findRequiredViewAsType(source, R.id.view_filter_duration_slider, "field 'mSeekBarView'", AppCompatSeekBar.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Throws if unbind was already called, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleView = null;
    target.mBestView = null;
    target.mWorstView = null;
    target.mCurrentView = null;
    target.mSeekBarView = null;

    // Dropping the reference lets the view be collected and marks the binding as cleared for the
    // check above.
    this.target = null;
  }
}
