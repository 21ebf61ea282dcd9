/*
 * Binds TripDetailsSlidingFragment's tab layout and view pager into its fields on construction,
 * and fails if either id is absent. unbind nulls those fields again. It attaches no listeners, so
 * unbinding only clears the two fields and the target.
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

public class TripDetailsSlidingFragment_ViewBinding<T extends TripDetailsSlidingFragment> implements Unbinder {

	protected T target;

	@UiThread
	public TripDetailsSlidingFragment_ViewBinding(T target, View source) {
		this.target = target;

		target.mTabLayoutTripDetails = Utils.findRequiredViewAsType(source, R.id.tab_layout_trip_details, "field 'mTabLayoutTripDetails'", TabLayout.class);
		target.mPagerTripDetails = Utils.findRequiredViewAsType(source, R.id.pager_trip_details, "field 'mPagerTripDetails'", ViewPager.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		// target is nulled at the end of unbind, so a repeated call is rejected here.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		target.mTabLayoutTripDetails = null;
		target.mPagerTripDetails = null;

		this.target = null;
	}
}
