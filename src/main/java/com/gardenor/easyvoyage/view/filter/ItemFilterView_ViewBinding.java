/*
 * Binds the child views of an ItemFilterView and routes clicks on the delete icon and on the root
 * view to onClickDelete and onClickLayout. Both click handlers use Butter Knife's debouncing
 * listener, so a quick second tap is ignored. unbind nulls the fields, removes both click
 * listeners and releases the target.
 */
package com.gardenor.easyvoyage.view.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardenor.easyvoyage.R;

public class ItemFilterView_ViewBinding<T extends ItemFilterView> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listeners it set on these views.
   */
  private View deleteView;

  private View rootView;

  @UiThread
  public ItemFilterView_ViewBinding(final T target, View source) {
    this.target = target;

    target.mIconView = Utils.findRequiredViewAsType(source, R.id.view_filter_item_icon, "field 'mIconView'", ImageView.class);
    target.mLeftText = Utils.findRequiredViewAsType(source, R.id.view_filter_item_text, "field 'mLeftText'", TextView.class);
    target.mInputText = Utils.findRequiredViewAsType(source, R.id.view_filter_item_input, "field 'mInputText'", TextView.class);
    // The delete view is looked up once and used both as a field and as a click source, hence the
    // plain lookup followed by a checked cast.
    View view = Utils.findRequiredView(source, R.id.view_filter_item_delete, "field 'mDeleteView' and method 'onClickDelete'");
    target.mDeleteView = Utils.castView(view, R.id.view_filter_item_delete, "field 'mDeleteView'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete();
      }
    });
    // The root view needs no field on the target, only a click handler, so it is found but not
    // cast.
    view = Utils.findRequiredView(source, R.id.view_filter_item_root, "method 'onClickLayout'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLayout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails on a second call because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIconView = null;
    target.mLeftText = null;
    target.mInputText = null;
    target.mDeleteView = null;

    // Removing the listeners stops the child views from holding the target through the anonymous
    // classes after unbinding.
    deleteView.setOnClickListener(null);
    deleteView = null;
    rootView.setOnClickListener(null);
    rootView = null;

    this.target = null;
  }
}
