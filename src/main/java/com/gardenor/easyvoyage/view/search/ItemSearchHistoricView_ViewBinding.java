/*
 * Fills the icon, return-city and description fields of an ItemSearchHistoricView from its layout
 * by id, and clears them again on unbind. No click listeners are attached here, so unbind only
 * nulls fields. Calling it twice throws, because the first call nulls target.
 */
package com.gardenor.easyvoyage.view.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardenor.easyvoyage.R;

public class ItemSearchHistoricView_ViewBinding<T extends ItemSearchHistoricView> implements Unbinder {
  protected T target;

  @UiThread
  public ItemSearchHistoricView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.view_historic_item_icon, "field 'mIcon'", ImageView.class);
    target.mCityReturn = Utils.findRequiredViewAsType(source, R.id.view_historic_item_city_return, "field 'mCityReturn'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.view_historic_item_description, "field 'mDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIcon = null;
    target.mCityReturn = null;
    target.mDescription = null;

    this.target = null;
  }
}
