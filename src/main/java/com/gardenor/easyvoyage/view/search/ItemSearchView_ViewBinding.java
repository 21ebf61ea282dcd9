/*
 * Attaches an ItemSearchView to the icon, label, input and delete views of its layout, and routes
 * delete-button clicks to onClickDelete. The constructor stores each view it finds by id on the
 * target. The delete view is also kept here, so unbind can detach its listener after nulling the
 * target fields. unbind throws if called a second time, since the first call clears target.
 */
package com.gardenor.easyvoyage.view.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardenor.easyvoyage.R;

public class ItemSearchView_ViewBinding<T extends ItemSearchView> implements Unbinder {
  protected T target;

  private View deleteView;

  @UiThread
  public ItemSearchView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mIconView = Utils.findRequiredViewAsType(source, R.id.view_search_item_icon, "field 'mIconView'", ImageView.class);
    target.mLeftText = Utils.findRequiredViewAsType(source, R.id.view_search_item_text, "field 'mLeftText'", TextView.class);
    target.mInputText = Utils.findRequiredViewAsType(source, R.id.view_search_item_input, "field 'mInputText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_search_item_delete, "field 'mDeleteView' and method 'onClickDelete'");
    target.mDeleteView = Utils.castView(view, R.id.view_search_item_delete, "field 'mDeleteView'", ImageView.class);
    deleteView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // triggers onClickDelete once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIconView = null;
    target.mLeftText = null;
    target.mInputText = null;
    target.mDeleteView = null;

    deleteView.setOnClickListener(null);
    deleteView = null;

    this.target = null;
  }
}
