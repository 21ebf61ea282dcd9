/*
 * Binds the three views of SlidingResultFragment from the inflated layout and clears them on
 * unbind. The constructor finds each id in source and casts it to the field's type, failing when a
 * required view is missing. unbind nulls those fields and the stored target, so a second unbind
 * throws IllegalStateException.
 */
package com.gardenor.easyvoyage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.view.result.LoaderView;

public class SlidingResultFragment_ViewBinding<T extends SlidingResultFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SlidingResultFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_result_sliding_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.fragment_result_sliding_tabs, "field 'mTabLayout'", TabLayout.class);
    target.mLoaderView = Utils.findRequiredViewAsType(source, R.id.fragment_result_sliding_loader, "field 'mLoaderView'", LoaderView.class);
  }

  @CallSuper
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mLoaderView = null;

    this.target = null;
  }
}
