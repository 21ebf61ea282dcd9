/*
 * Wires the child views of an HourFilterView into its package-private fields and later releases
 * them. The constructor looks up eleven views by id, each of which must exist and have the stated
 * type; unbind clears the same fields and drops the target. Nothing here sets click listeners,
 * since HourFilterView attaches its own in initView.
 */
package com.gardenor.easyvoyage.view.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardenor.easyvoyage.R;

public class HourFilterView_ViewBinding<T extends HourFilterView> implements Unbinder {
  /**
   * Holds the bound view until unbind; null afterwards marks the binding as released.
   */
  protected T target;

  @UiThread
  public HourFilterView_ViewBinding(T target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws an IllegalStateException naming the field when
    // the id is missing or the view has another type, so layout and field types must match.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.view_filter_hour_title, "field 'mTitleView'", TextView.class);
    target.mDepartureLayout = Utils.findRequiredViewAsType(source, R.id.view_filter_hour_city_departure, "field 'mDepartureLayout'", RelativeLayout.class);
    target.mDepartureTitleView = Utils.findRequiredViewAsType(source, R.id.view_filter_hour_city_title_departure, "field 'mDepartureTitleView'", TextView.class);
    target.mDepartureValueView = Utils.findRequiredViewAsType(source, R.id.view_filter_hour_city_value_departure, "field 'mDepartureValueView'", TextView.class);
    target.mArrivalLayout = Utils.findRequiredViewAsType(source, R.id.view_filter_hour_city_arrival, "field 'mArrivalLayout'", RelativeLayout.class);
    target.mArrivalTitleView = Utils.findRequiredViewAsType(source, R.id.view_filter_hour_city_title_arrival, "field 'mArrivalTitleView'", TextView.class);
    target.mArrivalValueView = Utils.findRequiredViewAsType(source, R.id.view_filter_hour_city_value_arrival, "field 'mArrivalValueView'", TextView.class);
    target.mDescriptionView = Utils.findRequiredViewAsType(source, R.id.view_filter_hour_description, "field 'mDescriptionView'", TextView.class);
    target.mOptionMorningView = Utils.findRequiredViewAsType(source, R.id.view_filter_hour_options_morning, "field 'mOptionMorningView'", TextView.class);
    target.mOptionAfternoonView = Utils.findRequiredViewAsType(source, R.id.view_filter_hour_options_afternoon, "field 'mOptionAfternoonView'", TextView.class);
    target.mOptionEveningView = Utils.findRequiredViewAsType(source, R.id.view_filter_hour_options_evening, "field 'mOptionEveningView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls each field so the view drops its references to the child views once unbound.
    target.mTitleView = null;
    target.mDepartureLayout = null;
    target.mDepartureTitleView = null;
    target.mDepartureValueView = null;
    target.mArrivalLayout = null;
    target.mArrivalTitleView = null;
    target.mArrivalValueView = null;
    target.mDescriptionView = null;
    target.mOptionMorningView = null;
    target.mOptionAfternoonView = null;
    target.mOptionEveningView = null;

    this.target = null;
  }
}
