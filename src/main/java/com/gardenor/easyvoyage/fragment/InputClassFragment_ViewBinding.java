/*
 * Binds the three class rows of an InputClassFragment layout into its fields and wires each row to
 * its own click handler, then undoes this in unbind. For each row the constructor finds the view
 * by id, casts it to ItemSearchView, stores it in the target and keeps it in a local field so its
 * listener can be detached. The constructor runs once on the UI thread, and unbind may be called
 * only once.
 */
package com.gardenor.easyvoyage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.view.search.ItemSearchView;

public class InputClassFragment_ViewBinding<T extends InputClassFragment> implements Unbinder {
  protected T target;

  /**
   * Each of the three click-view fields lets unbind remove the listener that holds a reference to
   * the target.
   */
  private View economicClickView;

  private View businessClickView;

  private View firstClickView;

  @UiThread
  public InputClassFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; the description string names both
    // and appears in the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.fragment_input_class_economic, "field 'mEconomicText' and method 'onClickEconomicCategory'");
    target.mEconomicText = Utils.castView(view, R.id.fragment_input_class_economic, "field 'mEconomicText'", ItemSearchView.class);
    economicClickView = view;
    // The debouncing listener filters rapid repeated taps, so a quick double tap selects the class
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEconomicCategory();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_input_class_business, "field 'mBusinessText' and method 'onClickBusinessCategory'");
    target.mBusinessText = Utils.castView(view, R.id.fragment_input_class_business, "field 'mBusinessText'", ItemSearchView.class);
    businessClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBusinessCategory();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_input_class_first, "field 'mFirstText' and method 'onClickFirstCategory'");
    target.mFirstText = Utils.castView(view, R.id.fragment_input_class_first, "field 'mFirstText'", ItemSearchView.class);
    firstClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFirstCategory();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already nulled
    // click-view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEconomicText = null;
    target.mBusinessText = null;
    target.mFirstText = null;

    // Listeners are removed before the references are dropped so the views no longer reach the
    // fragment.
    economicClickView.setOnClickListener(null);
    economicClickView = null;
    businessClickView.setOnClickListener(null);
    businessClickView = null;
    firstClickView.setOnClickListener(null);
    firstClickView = null;

    this.target = null;
  }
}
