/*
 * Butter Knife binding for OfferNumberView. The constructor finds the digit view by id in the
 * source view and stores it in the target's field. unbind clears that field and the held target.
 */
package com.gardenor.easyvoyage.view.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardenor.easyvoyage.R;

/**
 * Binds the digit text view of an OfferNumberView. A missing id or a wrong view type throws.
 */
public class OfferNumberView_ViewBinding<T extends OfferNumberView> implements Unbinder {
  protected T target;

  @UiThread
  public OfferNumberView_ViewBinding(T target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.view_offer_number_text, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled last, so a second unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextView = null;

    this.target = null;
  }
}
