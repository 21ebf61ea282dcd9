/*
 * Fills the name field of an InputCityInputViewHolder from its item view. findRequiredViewAsType
 * looks up the id and casts the view to TextView, and throws if either step fails. unbind sets the
 * field back to null and clears the held target, so a second call fails the null check and throws.
 */
package com.gardenor.easyvoyage.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardenor.easyvoyage.R;

public class InputCityInputViewHolder_ViewBinding<T extends InputCityInputViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public InputCityInputViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.adapter_input_city_text, "field 'mName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mName = null;

    this.target = null;
  }
}
