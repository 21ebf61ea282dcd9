/*
 * Binds the views of a FlightFlexibilityViewHolder for ButterKnife. The constructor looks up the
 * switch, the options layout and the week, month and year option texts in the source view and
 * assigns them to the holder's fields. unbind clears those fields again. The binding keeps the
 * holder in target between these two calls, and unbind may run only once.
 */
package com.gardenor.easyvoyage.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.view.filter.ItemSwitchView;

public class FlightFlexibilityViewHolder_ViewBinding<T extends FlightFlexibilityViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FlightFlexibilityViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, and the
    // quoted field name goes into that error message.
    target.mSwitchView = Utils.findRequiredViewAsType(source, R.id.adapter_flight_flexibility_switch, "field 'mSwitchView'", ItemSwitchView.class);
    target.mOptionLayout = Utils.findRequiredViewAsType(source, R.id.adapter_flight_flexibility_options, "field 'mOptionLayout'", LinearLayout.class);
    target.mOptionWeek = Utils.findRequiredViewAsType(source, R.id.adapter_flight_flexibility_option_week, "field 'mOptionWeek'", TextView.class);
    target.mOptionMonth = Utils.findRequiredViewAsType(source, R.id.adapter_flight_flexibility_option_month, "field 'mOptionMonth'", TextView.class);
    target.mOptionYear = Utils.findRequiredViewAsType(source, R.id.adapter_flight_flexibility_option_year, "field 'mOptionYear'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwitchView = null;
    target.mOptionLayout = null;
    target.mOptionWeek = null;
    target.mOptionMonth = null;
    target.mOptionYear = null;

    this.target = null;
  }
}
