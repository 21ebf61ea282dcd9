/*
 * Connects LoaderView's five bound fields to views found by id under a root view. unbind nulls
 * those fields again, so the view no longer holds those children. The constructor requires each id
 * to be present with the declared type, and unbind may run only once per binding.
 */
package com.gardenor.easyvoyage.view.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardenor.core.ads.smart.views.EasySASBannerView;
import com.gardenor.easyvoyage.R;

public class LoaderView_ViewBinding<T extends LoaderView> implements Unbinder {
  protected T target;

  @UiThread
  public LoaderView_ViewBinding(T target, View source) {
    this.target = target;

    target.mCityStartTextView = Utils.findRequiredViewAsType(source, R.id.view_loader_city_start, "field 'mCityStartTextView'", TextView.class);
    target.mCityReturnTextView = Utils.findRequiredViewAsType(source, R.id.view_loader_city_return, "field 'mCityReturnTextView'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.view_loader_progress, "field 'mProgressBar'", ProgressBar.class);
    target.mOfferNumberLayout = Utils.findRequiredViewAsType(source, R.id.view_loader_offer, "field 'mOfferNumberLayout'", LinearLayout.class);
    // The banner is looked up as EasySASBannerView, so the layout must declare that class for this
    // id.
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.view_loader_banner, "field 'mBannerView'", EasySASBannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat call throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCityStartTextView = null;
    target.mCityReturnTextView = null;
    target.mProgressBar = null;
    target.mOfferNumberLayout = null;
    target.mBannerView = null;
  }
}
