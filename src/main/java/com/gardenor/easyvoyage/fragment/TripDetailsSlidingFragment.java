/*
 * Hosts a tabbed pager of trip detail pages for one result. newInstance packs the result param,
 * flight list, currency and starting tab into the arguments, and onCreate unpacks them into
 * fields. onViewCreated builds the pager adapter from those fields, links the tab layout and opens
 * the requested tab. Analytics follows the visible page: tagScreen tags the page current at that
 * moment, and onPageSelected tags each page the user later switches to. Position 0 is tagged as
 * the detail screen and position 1 as the prices screen.
 */
package com.gardenor.easyvoyage.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import butterknife.BindView;

import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.screen.GAScreenTag;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.adapter.TripDetailsPagerAdapter;
import com.gardenor.easyvoyage.analytics.ga.GACustomDimBuilder;
import com.gardenor.easyvoyage.model.Currency;
import com.gardenor.easyvoyage.model.ResultDetailParam;
import com.gardenor.easyvoyage.util.BundleManager;
import com.gardenor.evcore.model.era.Flight;

import java.util.ArrayList;
import java.util.List;

public class TripDetailsSlidingFragment extends EVBaseFragment implements ViewPager.OnPageChangeListener {

	private static final String TAG = "TripDetails";

	@BindView(R.id.tab_layout_trip_details) TabLayout mTabLayoutTripDetails;
	@BindView(R.id.pager_trip_details) ViewPager mPagerTripDetails;

	private TripDetailsPagerAdapter mTripDetailPagerAdapter;
	private ResultDetailParam mResultDetailParam;
	private List<Flight> mFlights;
	private Currency mCurrency;
	/**
	 * Index of the page shown first. Values other than 0 or 1 open that page but give it no screen
	 * tag.
	 */
	private int mOpenTab;

	// ---------------------------------------------------------------------------------------------
	// Lifecycle
	// ---------------------------------------------------------------------------------------------

	public static TripDetailsSlidingFragment newInstance(ResultDetailParam resultDetailParam, ArrayList<Flight> flights, Currency currency, int openTab) {
		TripDetailsSlidingFragment fragment = new TripDetailsSlidingFragment();
		new BundleManager()
				.attachResultDetailParam(resultDetailParam)
				.attachFlightList(flights)
				.attachCurrency(currency)
				.attachTripDetailOpenTab(openTab)
				.into(fragment);
		return fragment;
	}

	@Override public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BundleManager manager = new BundleManager().from(this);
		mResultDetailParam = manager.extractResultDetailParam();
		mFlights = manager.extractFlightsList();
		mCurrency = manager.extractCurrency();
		mOpenTab = manager.extractTripDetailOpenTab();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		preparePager();
	}

	private void preparePager() {
		// Uses the child fragment manager, so the page fragments belong to this fragment rather
		// than to the activity.
		mTripDetailPagerAdapter = new TripDetailsPagerAdapter(getContext(), getChildFragmentManager(), mResultDetailParam, mFlights, mCurrency);
		mPagerTripDetails.setAdapter(mTripDetailPagerAdapter);
		// setupWithViewPager builds the tabs from the pager's adapter, so the adapter must be set
		// before this call.
		mTabLayoutTripDetails.setupWithViewPager(mPagerTripDetails);
		// The listener is added after this jump, so moving to mOpenTab does not fire
		// onPageSelected.
		mPagerTripDetails.setCurrentItem(mOpenTab);
		mPagerTripDetails.addOnPageChangeListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_trip_detail_sliding;
	}

	// ---------------------------------------------------------------------------------------------------
	// Pager
	// ---------------------------------------------------------------------------------------------------
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

	@Override
	public void onPageSelected(int position) {
		Log.d(TAG, "On tab selected position " + position);
		// Every page change sends a screen tag, so going back to a tab tags it again.
		tagVisibleScreen(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) { }

	// ---------------------------------------------------------------------------------------------------
	// Analytics
	// ---------------------------------------------------------------------------------------------------
	@Override
	protected void tagScreen() {
		super.tagScreen();
		// Reads the pager's current item, so the pager must already be set up when tagScreen runs.
		tagVisibleScreen(mPagerTripDetails.getCurrentItem());
	}

	private void tagVisibleScreen(int visibleScreen) {
		// Only positions 0 and 1 map to screens; any other position sends nothing.
		switch (visibleScreen) {
			case 0:
				tagScreenDetail();
				break;
			case 1:
				tagScreenCharges();
				break;
			default:
				break;
		}
	}

	/**
	 * The details page sends two tags: the GA screen "Detail" with custom dimensions, and a
	 * separate loca screen event.
	 */
	private void tagScreenDetail() {
		((GAScreenTag.GAScreenBuilder) TagManager.ga()
				.screen("Detail")
				.customDimens(getDetailCustomDims()))
				.tag();
		TagManager.loca().tagScreen("Results_Display_Details");
	}

	/**
	 * Uses the same detail dimensions as the details page; only the screen name differs and no
	 * loca tag is sent.
	 */
	private void tagScreenCharges() {
		((GAScreenTag.GAScreenBuilder) TagManager.ga()
				.screen("Detail_Prices")
				.customDimens(getDetailCustomDims()))
				.tag();
	}

	private SparseArray<String> getDetailCustomDims() {
		return new GACustomDimBuilder()
				.buildDetailResult(getContext(), mResultDetailParam)
				.build();
	}
}
