/*
 * Binds TripChargesFragment's views with ButterKnife. The constructor looks up the rv_container
 * frame into the fragment's mRvContainer field and sends debounced clicks on bt_see_offer to
 * onClickSeeOfferButton. It keeps that button so unbind can later detach its listener.
 */
package com.gardenor.easyvoyage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardenor.easyvoyage.R;

public class TripChargesFragment_ViewBinding<T extends TripChargesFragment> implements Unbinder {

	protected T target;

	/**
	 * Kept only so unbind can remove the click listener from the same view; the fragment never
	 * sees it.
	 */
	private View seeOfferButtonView;

	@UiThread
	public TripChargesFragment_ViewBinding(final T target, View source) {
		this.target = target;

		target.mRvContainer = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'mRvContainer'", FrameLayout.class);
		View view;
		view = Utils.findRequiredView(source, R.id.bt_see_offer, "method 'onClickSeeOfferButton'");
		seeOfferButtonView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View p0) {
				target.onClickSeeOfferButton();
			}
		});
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		// The first unbind nulls target at its end, so a second call fails here.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		target.mRvContainer = null;

		seeOfferButtonView.setOnClickListener(null);
		seeOfferButtonView = null;

		this.target = null;
	}
}
