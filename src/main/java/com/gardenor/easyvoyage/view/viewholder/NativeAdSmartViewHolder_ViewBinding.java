/*
 * Binds a NativeAdSmartViewHolder's views and click handling for ButterKnife. The constructor
 * looks up the brand, chevron, image, description and sub-description views, then the offer button
 * and root layout. It gives both of those a debouncing listener that calls onClickNativeOffer. The
 * two clickable views are kept in fields so unbind can remove their listeners after nulling the
 * holder's fields.
 */
package com.gardenor.easyvoyage.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardenor.easyvoyage.R;

public class NativeAdSmartViewHolder_ViewBinding<T extends NativeAdSmartViewHolder> implements Unbinder {
  protected T target;

  private View nativeOfferView;

  private View rootView;

  @UiThread
  public NativeAdSmartViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvNativeBrand = Utils.findRequiredViewAsType(source, R.id.tv_native_brand, "field 'mTvNativeBrand'", TextView.class);
    target.mIvNativeChevron = Utils.findRequiredViewAsType(source, R.id.iv_native_chevron, "field 'mIvNativeChevron'", ImageView.class);
    target.mIvNativeImage = Utils.findRequiredViewAsType(source, R.id.iv_native_image, "field 'mIvNativeImage'", ImageView.class);
    target.mTvNativeDescription = Utils.findRequiredViewAsType(source, R.id.tv_native_description, "field 'mTvNativeDescription'", TextView.class);
    target.mTvNativeSubDescription = Utils.findRequiredViewAsType(source, R.id.tv_native_sub_description, "field 'mTvNativeSubDescription'", TextView.class);
    // findRequiredView and castView are split here so the untyped view can be kept for unbind and
    // given a listener. The description names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.adapter_native_offer, "field 'mAdapterNativeOffer' and method 'onClickNativeOffer'");
    target.mAdapterNativeOffer = Utils.castView(view, R.id.adapter_native_offer, "field 'mAdapterNativeOffer'", Button.class);
    nativeOfferView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled and the main thread has moved on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNativeOffer();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_root, "field 'mLlRoot' and method 'onClickNativeOffer'");
    target.mLlRoot = Utils.castView(view, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNativeOffer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvNativeBrand = null;
    target.mIvNativeChevron = null;
    target.mIvNativeImage = null;
    target.mTvNativeDescription = null;
    target.mTvNativeSubDescription = null;
    target.mAdapterNativeOffer = null;
    target.mLlRoot = null;

    // Removing the listeners stops the views from holding the holder through the anonymous
    // listeners, which capture target.
    nativeOfferView.setOnClickListener(null);
    nativeOfferView = null;
    rootView.setOnClickListener(null);
    rootView = null;

    this.target = null;
  }
}
