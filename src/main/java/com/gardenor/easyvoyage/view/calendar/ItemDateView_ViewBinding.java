/*
 * Binds the five ItemDateView fields by resource ID and wires the remove icon's click to
 * onClickRemove; unbind reverses both. The remove view is kept in its own field so its click
 * listener can be detached after the target's fields are cleared.
 */
package com.gardenor.easyvoyage.view.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardenor.easyvoyage.R;

public class ItemDateView_ViewBinding<T extends ItemDateView> implements Unbinder {
  protected T target;

  private View removeView;

  @UiThread
  public ItemDateView_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.view_date_item_text, "field 'mTitleText'", TextView.class);
    target.mSelectionLayout = Utils.findRequiredViewAsType(source, R.id.view_date_item_selection, "field 'mSelectionLayout'", FrameLayout.class);
    target.mDefineText = Utils.findRequiredViewAsType(source, R.id.view_date_item_define, "field 'mDefineText'", TextView.class);
    target.mDateText = Utils.findRequiredViewAsType(source, R.id.view_date_item_date, "field 'mDateText'", TextView.class);
    // The remove icon is looked up once and used both for the field and for the click handler; the
    // description string names both in any missing-view error.
    View view = Utils.findRequiredView(source, R.id.view_date_item_remove, "field 'mRemoveView' and method 'onClickRemove'");
    target.mRemoveView = Utils.castView(view, R.id.view_date_item_remove, "field 'mRemoveView'", ImageView.class);
    removeView = view;
    // The debouncing listener drops clicks that arrive before the previous click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickRemove();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleText = null;
    target.mSelectionLayout = null;
    target.mDefineText = null;
    target.mDateText = null;
    target.mRemoveView = null;

    // Detaching the listener keeps the view from calling back into the released target.
    removeView.setOnClickListener(null);
    removeView = null;

    this.target = null;
  }
}
