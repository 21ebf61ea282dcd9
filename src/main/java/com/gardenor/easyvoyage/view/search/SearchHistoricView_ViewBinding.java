/*
 * Connects a SearchHistoricView to its container. The constructor looks up the id in the source
 * view, casts the view to LinearLayout and assigns the target's field, and fails if the id is
 * absent or the type differs. unbind nulls that field and drops the target, so a second call
 * throws IllegalStateException.
 */
package com.gardenor.easyvoyage.view.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardenor.easyvoyage.R;

public class SearchHistoricView_ViewBinding<T extends SearchHistoricView> implements Unbinder {
  protected T target;

  @UiThread
  public SearchHistoricView_ViewBinding(T target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.view_historic_container, "field 'mContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainer = null;

    this.target = null;
  }
}
