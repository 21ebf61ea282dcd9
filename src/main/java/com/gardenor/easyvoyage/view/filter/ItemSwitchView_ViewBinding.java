/*
 * Binds an ItemSwitchView's label and switch fields to the child views with the matching ids
 * inside the source view, failing with a message naming the field if one is missing. unbind()
 * nulls both fields and the target, so a second call throws instead of clearing twice.
 */
package com.gardenor.easyvoyage.view.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardenor.easyvoyage.R;

public class ItemSwitchView_ViewBinding<T extends ItemSwitchView> implements Unbinder {
  protected T target;

  @UiThread
  public ItemSwitchView_ViewBinding(T target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.view_switch_item_text, "field 'mTextView'", TextView.class);
    target.mSwitchView = Utils.findRequiredViewAsType(source, R.id.view_switch_item_switch, "field 'mSwitchView'", SwitchCompat.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextView = null;
    target.mSwitchView = null;

    // Dropping the target reference is what makes any later unbind() call fail fast.
    this.target = null;
  }
}
