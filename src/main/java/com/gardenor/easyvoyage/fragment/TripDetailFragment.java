/*
 * Shows the detail of one flight result. newInstance stores a ResultDetailParam in the fragment's
 * arguments, and onCreate reads it back into mParam. onViewCreated then fills an outbound pair and
 * a return pair of resume and step views from the flight's first two steps, and hides any pair
 * whose step is missing. The offer button passes the flight's URL info and mParam to the inherited
 * onClickSeeOffer. mParam must be set before the step and click methods run, because both read it
 * without a null check.
 */
package com.gardenor.easyvoyage.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.analytics.ga.GACustomDimBuilder;
import com.gardenor.easyvoyage.model.ResultDetailParam;
import com.gardenor.easyvoyage.util.BundleManager;
import com.gardenor.easyvoyage.view.result.FlightResumeView;
import com.gardenor.easyvoyage.view.result.FlightStepView;
import com.gardenor.evcore.model.era.Airport;
import com.gardenor.evcore.model.era.Step;

import java.util.List;
import java.util.Set;

public class TripDetailFragment extends TripBaseFragment {

	// fields
	@BindView(R.id.fragment_result_detail_resume_start) FlightResumeView mResumeStart;
	@BindView(R.id.fragment_result_detail_resume_return) FlightResumeView mResumeReturn;
	@BindView(R.id.fragment_result_detail_step_start) FlightStepView mStepStart;
	@BindView(R.id.fragment_result_detail_step_return) FlightStepView mStepReturn;

	/**
	 * Null until onCreate extracts it from the arguments. Fragment onCreate runs before
	 * onViewCreated, so it is ready when the views are filled.
	 */
	private ResultDetailParam mParam;

	// ---------------------------------------------------------------------------------------------
	// Lifecycle
	// ---------------------------------------------------------------------------------------------

	public static TripDetailFragment newInstance(ResultDetailParam param) {
		TripDetailFragment fragment = new TripDetailFragment();
		new BundleManager()
				.from(fragment)
				.attachResultDetailParam(param)
				.into(fragment);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_result_detail;
	}

	@Override public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mParam = new BundleManager().from(this).extractResultDetailParam();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Index 0 feeds the outbound views and index 1 the return views; each pair is filled or
		// hidden on its own.
		setFlightStartStep();
		setFlightReturnStep();
	}

	// ---------------------------------------------------------------------------------------------
	// Analytics
	// ---------------------------------------------------------------------------------------------

	@Override
	protected void tagScreen() {
		super.tagScreen();
	}

	private SparseArray<String> getDetailCustomDims() {
		return new GACustomDimBuilder()
				.buildDetailResult(getContext(), mParam)
				.build();
	}

	// ---------------------------------------------------------------------------------------------
	// Action
	// ---------------------------------------------------------------------------------------------

	@OnClick(R.id.fragment_result_detail_offer)
	public void onClickSeeOfferButton() {
		// Read at click time from the flight held in mParam, then handed with the whole param to
		// the base class handler.
		String urlInfos = mParam.getFlight().getUrlInfos();

		onClickSeeOffer(urlInfos, mParam);
	}

	private SparseArray<String> getOfferClickCustomDims() {
		return new GACustomDimBuilder()
					.buildClickOfferResult(getContext(), mParam)
					.build();
	}

	// ---------------------------------------------------------------------------------------------
	// Flight steps
	// ---------------------------------------------------------------------------------------------

	private void setFlightStartStep() {
		Step step = getStep(0);
		setFlightStep(mResumeStart, mStepStart, step);
	}

	private void setFlightReturnStep() {
		Step step = getStep(1);
		setFlightStep(mResumeReturn, mStepReturn, step);
	}

	private void setFlightStep(FlightResumeView resumeView, FlightStepView stepView, @Nullable Step step) {
		Set<Airport> airports = mParam.getAirports();
		// A null step means the flight has fewer steps than this slot's index, so both views of
		// the slot are hidden.
		if (step == null) {
			resumeView.setVisibility(View.GONE);
			stepView.setVisibility(View.GONE);
		} else {
			// Both views get the airport set from mParam, and the step view also gets the flight's
			// image provider.
			resumeView.applyResume(step, airports);
			stepView.applyStep(step, mParam.getFlight().getImageProvider(), airports);
		}
	}

	@Nullable
	private Step getStep(int index) {
		List<Step> steps = mParam.getFlight().getNonNullSteps();
		// A size check instead of a plain get. With a list of one step, getStep(1) tests 1 > 1,
		// which is false, so it returns null and the return views are hidden. An empty list hides
		// both slots.
		return steps.size() > index ? steps.get(index) : null;
	}

}
