/*
 * Butter Knife binding for AirportFilterView: the constructor looks up the title and list views by
 * id in the inflated source and assigns them to the target's fields, and unbind clears them.
 */
package com.gardenor.easyvoyage.view.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardenor.easyvoyage.R;

public class AirportFilterView_ViewBinding<T extends AirportFilterView> implements Unbinder {
  protected T target;

  @UiThread
  public AirportFilterView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change fails at bind time.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.view_filter_airport_title, "field 'mTitleView'", TextView.class);
    target.mListLayout = Utils.findRequiredViewAsType(source, R.id.view_filter_airport_list, "field 'mListLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind call is rejected rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleView = null;
    target.mListLayout = null;

    this.target = null;
  }
}
