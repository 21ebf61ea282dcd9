/*
 * Binds FilterFragment's seven ItemFilterView fields and its validate button to the layout, and
 * routes validate clicks to onClickValidate. The constructor fails if any id is missing or has the
 * wrong type. unbind clears every field, the click listener and the target, and may run only once.
 */
package com.gardenor.easyvoyage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.view.filter.ItemFilterView;

public class FilterFragment_ViewBinding<T extends FilterFragment> implements Unbinder {
  protected T target;

  private View validateClickView;

  @UiThread
  public FilterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mCardView = Utils.findRequiredViewAsType(source, R.id.fragment_filter_item_card, "field 'mCardView'", ItemFilterView.class);
    target.mStopView = Utils.findRequiredViewAsType(source, R.id.fragment_filter_item_stop, "field 'mStopView'", ItemFilterView.class);
    target.mHourView = Utils.findRequiredViewAsType(source, R.id.fragment_filter_item_hour, "field 'mHourView'", ItemFilterView.class);
    target.mAirportView = Utils.findRequiredViewAsType(source, R.id.fragment_filter_item_airport, "field 'mAirportView'", ItemFilterView.class);
    target.mCompanyView = Utils.findRequiredViewAsType(source, R.id.fragment_filter_item_company, "field 'mCompanyView'", ItemFilterView.class);
    target.mDurationView = Utils.findRequiredViewAsType(source, R.id.fragment_filter_item_duration, "field 'mDurationView'", ItemFilterView.class);
    target.mPartnerView = Utils.findRequiredViewAsType(source, R.id.fragment_filter_item_partner, "field 'mPartnerView'", ItemFilterView.class);
    // The validate view is looked up once and serves both as the button field and as the click
    // source. The description names both members, so an error about a missing view says which one
    // needed it.
    View view = Utils.findRequiredView(source, R.id.fragment_filter_validate, "field 'mValidateButton' and method 'onClickValidate'");
    target.mValidateButton = Utils.castView(view, R.id.fragment_filter_validate, "field 'mValidateButton'", Button.class);
    validateClickView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the next frame, so a
    // quick double tap does not call onClickValidate twice.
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
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCardView = null;
    target.mStopView = null;
    target.mHourView = null;
    target.mAirportView = null;
    target.mCompanyView = null;
    target.mDurationView = null;
    target.mPartnerView = null;
    target.mValidateButton = null;

    // The listener is removed before the reference is dropped, so the button no longer holds a
    // path back to the fragment.
    validateClickView.setOnClickListener(null);
    validateClickView = null;

    this.target = null;
  }
}
