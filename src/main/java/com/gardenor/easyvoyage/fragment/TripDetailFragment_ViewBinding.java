/*
 * Binds TripDetailFragment's four flight views and its offer button. The constructor assigns the
 * resume and step views into the fragment's fields and fails if any id is missing from the layout.
 * It also sends debounced offer clicks to onClickSeeOfferButton. unbind reverses this by clearing
 * the fields and the listener, and it can run only once.
 */
package com.gardenor.easyvoyage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.view.result.FlightResumeView;
import com.gardenor.easyvoyage.view.result.FlightStepView;

public class TripDetailFragment_ViewBinding<T extends TripDetailFragment> implements Unbinder {

	protected T target;

	/**
	 * Held so unbind can detach the click listener from the same view it was set on.
	 */
	private View offerButtonView;

	@UiThread
	public TripDetailFragment_ViewBinding(final T target, View source) {
		this.target = target;

		target.mResumeStart = Utils.findRequiredViewAsType(source, R.id.fragment_result_detail_resume_start, "field 'mResumeStart'", FlightResumeView.class);
		target.mResumeReturn = Utils.findRequiredViewAsType(source, R.id.fragment_result_detail_resume_return, "field 'mResumeReturn'", FlightResumeView.class);
		target.mStepStart = Utils.findRequiredViewAsType(source, R.id.fragment_result_detail_step_start, "field 'mStepStart'", FlightStepView.class);
		target.mStepReturn = Utils.findRequiredViewAsType(source, R.id.fragment_result_detail_step_return, "field 'mStepReturn'", FlightStepView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.fragment_result_detail_offer, "method 'onClickSeeOfferButton'");
		offerButtonView = view;
		// The anonymous listener captures the final target parameter, not this.target. It keeps
		// calling the fragment until unbind removes the listener.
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
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		target.mResumeStart = null;
		target.mResumeReturn = null;
		target.mStepStart = null;
		target.mStepReturn = null;

		offerButtonView.setOnClickListener(null);
		offerButtonView = null;

		this.target = null;
	}
}
