/*
 * Binds FlightDescriptionViewHolder to its row. A single lookup of the description view serves
 * both as the holder's text field and as the click target. Clicks pass through a debouncing
 * listener to onClickNosEngagements(). unbind() removes that listener, nulls the field and the
 * saved view, and refuses a second call.
 */
package com.gardenor.easyvoyage.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardenor.easyvoyage.R;

public class FlightDescriptionViewHolder_ViewBinding<T extends FlightDescriptionViewHolder> implements Unbinder {
  protected T target;

  private View nosEngagementsView;

  @UiThread
  public FlightDescriptionViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, because both use the same id.
    view = Utils.findRequiredView(source, R.id.adapter_flight_description, "field 'mTextView' and method 'onClickNosEngagements'");
    target.mTextView = Utils.castView(view, R.id.adapter_flight_description, "field 'mTextView'", TextView.class);
    // The view is also kept here, so unbind() can detach the listener after the holder's field has
    // been nulled.
    nosEngagementsView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a double
    // tap opens the page only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNosEngagements();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextView = null;

    // The listener is removed before the reference is dropped, so the view no longer calls into an
    // unbound holder.
    nosEngagementsView.setOnClickListener(null);
    nosEngagementsView = null;

    this.target = null;
  }
}
