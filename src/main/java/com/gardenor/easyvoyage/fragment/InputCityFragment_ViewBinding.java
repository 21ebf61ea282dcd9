/*
 * Binds the views of an InputCityFragment layout into the fragment's fields and wires two of them
 * to its click handlers; unbind undoes every step. The constructor looks each view up by id in the
 * source view, casts it to the declared type and assigns it to the target. It keeps the two
 * clickable views in its own fields so unbind can detach their listeners later. The constructor
 * must run once on the UI thread after the layout exists, and unbind may then be called only once.
 */
package com.gardenor.easyvoyage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardenor.easyvoyage.R;

public class InputCityFragment_ViewBinding<T extends InputCityFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener; the anonymous listener holds the target and
   * would otherwise keep the fragment reachable from the view.
   */
  private View currentCheckedClickView;

  private View proximityClickView;

  @UiThread
  public InputCityFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mHistoricLayout = Utils.findRequiredViewAsType(source, R.id.fragment_input_city_selection, "field 'mHistoricLayout'", LinearLayout.class);
    View view;
    // The same view fills a field and receives a click handler, so one lookup serves both; the
    // description string appears in the error raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.fragment_input_city_check, "field 'mCurrentCheckedView' and method 'onClickCurrentCheckedCity'");
    target.mCurrentCheckedView = Utils.castView(view, R.id.fragment_input_city_check, "field 'mCurrentCheckedView'", TextView.class);
    currentCheckedClickView = view;
    // Butter Knife's debouncing listener filters rapid repeated clicks before calling doClick, so
    // one tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCurrentCheckedCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_input_city_proximity, "field 'mProximityView' and method 'onClickProximity'");
    target.mProximityView = Utils.castView(view, R.id.fragment_input_city_proximity, "field 'mProximityView'", TextView.class);
    proximityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickProximity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so bindings cannot be cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHistoricLayout = null;
    target.mCurrentCheckedView = null;
    target.mProximityView = null;

    // Detaching the listeners first drops their references to the target before the view fields
    // are nulled.
    currentCheckedClickView.setOnClickListener(null);
    currentCheckedClickView = null;
    proximityClickView.setOnClickListener(null);
    proximityClickView = null;

    this.target = null;
  }
}
