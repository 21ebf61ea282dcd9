/*
 * Binds the name and distance text views of an InputCityProximityViewHolder by id when
 * constructed, failing if either is missing or is not a TextView. unbind clears both fields and
 * throws if the bindings were already cleared.
 */
package com.gardenor.easyvoyage.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardenor.easyvoyage.R;

public class InputCityProximityViewHolder_ViewBinding<T extends InputCityProximityViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public InputCityProximityViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.adapter_input_city_proximity_name, "field 'mName'", TextView.class);
    target.mDistance = Utils.findRequiredViewAsType(source, R.id.adapter_input_city_proximity_distance, "field 'mDistance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mName = null;
    target.mDistance = null;

    // Dropping target is what makes a second unbind throw.
    this.target = null;
  }
}
