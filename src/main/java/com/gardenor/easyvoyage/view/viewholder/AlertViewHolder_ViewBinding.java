/*
 * Wires an AlertViewHolder to its row view. The constructor looks up each view by id in the source
 * view, checks its type and stores it in the holder's package-visible field. unbind() nulls every
 * one of those fields and then drops the holder, so each instance can be unbound only once.
 */
package com.gardenor.easyvoyage.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardenor.easyvoyage.R;

public class AlertViewHolder_ViewBinding<T extends AlertViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AlertViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not of the given class. The
    // quoted field name appears in that error.
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.adapter_alert_checkbox, "field 'mCheckBox'", AppCompatCheckBox.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.adapter_alert_content, "field 'mContentView'", RelativeLayout.class);
    target.mArrivalView = Utils.findRequiredViewAsType(source, R.id.adapter_alert_arrival, "field 'mArrivalView'", TextView.class);
    target.mDepartureView = Utils.findRequiredViewAsType(source, R.id.adapter_alert_departure, "field 'mDepartureView'", TextView.class);
    target.mDatesView = Utils.findRequiredViewAsType(source, R.id.adapter_alert_dates, "field 'mDatesView'", TextView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.adapter_alert_price, "field 'mPriceView'", TextView.class);
    target.mClassView = Utils.findRequiredViewAsType(source, R.id.adapter_alert_class, "field 'mClassView'", TextView.class);
    target.mChevronView = Utils.findRequiredViewAsType(source, R.id.adapter_alert_chevron, "field 'mChevronView'", ImageView.class);
    target.tvPriceVariation = Utils.findRequiredViewAsType(source, R.id.tv_adapter_alert_price_variation, "field 'tvPriceVariation'", TextView.class);
    target.tvUpdatedPrice = Utils.findRequiredViewAsType(source, R.id.tv_adapter_alert_updated_price, "field 'tvUpdatedPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCheckBox = null;
    target.mContentView = null;
    target.mArrivalView = null;
    target.mDepartureView = null;
    target.mDatesView = null;
    target.mPriceView = null;
    target.mClassView = null;
    target.mChevronView = null;
    target.tvPriceVariation = null;
    target.tvUpdatedPrice = null;

    // Cleared last, after every field, so that a repeat call trips the check above.
    this.target = null;
  }
}
