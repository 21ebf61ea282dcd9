/*
 * Binds the three TextViews of a CardExtraChargeView by id, throwing on a missing or wrongly typed
 * view, and nulls them and its own target on unbind. A second unbind throws IllegalStateException
 * because the target is already null.
 */
package com.gardenor.easyvoyage.view.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardenor.easyvoyage.R;

public class CardExtraChargeView_ViewBinding<T extends CardExtraChargeView> implements Unbinder {
  protected T target;

  @UiThread
  public CardExtraChargeView_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text in each lookup names the field in the exception raised when the id is
    // absent.
    target.mTvPriceWithCcCharge = Utils.findRequiredViewAsType(source, R.id.tv_price_with_cc_charge, "field 'mTvPriceWithCcCharge'", TextView.class);
    target.mTvCcCharge = Utils.findRequiredViewAsType(source, R.id.tv_cc_charge, "field 'mTvCcCharge'", TextView.class);
    target.mTvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'mTvCardName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvPriceWithCcCharge = null;
    target.mTvCcCharge = null;
    target.mTvCardName = null;

    this.target = null;
  }
}
