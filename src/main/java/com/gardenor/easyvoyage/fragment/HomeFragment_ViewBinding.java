/*
 * Connects HomeFragment's bound fields to views of the inflated layout and routes the validate
 * view's click to onClickValidate; unbind undoes both. Each field is looked up by id in source,
 * and the constructor fails if a required view is missing or of another type.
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

import com.gardenor.core.ads.smart.views.EasySASBannerView;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.view.search.FormSearchView;
import com.gardenor.easyvoyage.view.search.SearchHistoricView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  private View validateClickView;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.fragment_home_container, "field 'mContainer'", LinearLayout.class);
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.fragment_home_banner, "field 'mBannerView'", EasySASBannerView.class);
    target.mFormSearchView = Utils.findRequiredViewAsType(source, R.id.fragment_home_form, "field 'mFormSearchView'", FormSearchView.class);
    target.mSearchHistoricView = Utils.findRequiredViewAsType(source, R.id.fragment_home_historic, "field 'mSearchHistoricView'", SearchHistoricView.class);
    // The validate view is looked up once, serving both as mValidate and as the click target kept
    // in validateClickView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.fragment_home_validate, "field 'mValidate' and method 'onClickValidate'");
    target.mValidate = Utils.castView(view, R.id.fragment_home_validate, "field 'mValidate'", TextView.class);
    validateClickView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one's re-enable runs,
    // so a quick double tap opens ResultActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickValidate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainer = null;
    target.mBannerView = null;
    target.mFormSearchView = null;
    target.mSearchHistoricView = null;
    target.mValidate = null;

    validateClickView.setOnClickListener(null);
    validateClickView = null;

    this.target = null;
  }
}
