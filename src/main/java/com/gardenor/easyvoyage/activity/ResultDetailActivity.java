/*
 * Shows one result's details, opened on a chosen tab. The two public openers differ only in the
 * tab index they give openMe, which attaches the param, the flights, a Currency built from the
 * code and the tab; getContentFragment extracts the same four values for
 * TripDetailsSlidingFragment.
 */
package com.gardenor.easyvoyage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.gardenor.core.coordinator.models.EasyToolbarParams;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.fragment.TripDetailsSlidingFragment;
import com.gardenor.easyvoyage.model.Currency;
import com.gardenor.easyvoyage.model.ResultDetailParam;
import com.gardenor.easyvoyage.util.BundleManager;
import com.gardenor.evcore.model.era.Flight;

import java.util.ArrayList;

/**
 * Details of one result: the itinerary tab and the charges tab.
 */
public class ResultDetailActivity extends EVToolbarActivity {

    /**
     * Tab positions of TripDetailsSlidingFragment.
     */
    private static final int TAB_ITINERARY = 0;
    /**
     * These indexes travel in the intent and reach TripDetailsSlidingFragment untouched by this
     * class, so they have to match the fragment's tab order.
     */
    private static final int TAB_CHARGES = 1;

    public static void openMeToTripDetails(EVBaseActivity activity, ResultDetailParam param, ArrayList<Flight> flights, String currencyCode) {
        openMe(activity, param, flights, currencyCode, TAB_ITINERARY);
    }

    public static void openMeToChargesDetails(EVBaseActivity activity, ResultDetailParam param, ArrayList<Flight> flights, String currencyCode) {
        openMe(activity, param, flights, currencyCode, TAB_CHARGES);
    }

    private static void openMe(EVBaseActivity activity, ResultDetailParam param, ArrayList<Flight> flights, String currencyCode, int openTab) {
        Intent intent = new Intent(activity, ResultDetailActivity.class);
        new BundleManager().attachResultDetailParam(param)
                .attachFlightList(flights)
                .attachCurrency(new Currency(currencyCode))
                .attachTripDetailOpenTab(openTab)
                .into(intent);
        // This screen sets no result, so it is started with startActivity.
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activateHomeAsUp();
    }

    @Override
    public Fragment getContentFragment() {
        BundleManager bundle = new BundleManager().from(this);
        return TripDetailsSlidingFragment.newInstance(bundle.extractResultDetailParam(),
                bundle.extractFlightsList(),
                bundle.extractCurrency(),
                bundle.extractTripDetailOpenTab());
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.title = getString(R.string.result_detail_title);
        return params;
    }
}
