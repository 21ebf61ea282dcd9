/*
 * Shows the charges for a list of flights and a button that opens the offer. newInstance stores
 * the flights, currency and detail param in the arguments, and onCreate reads them back.
 * onCreateView puts a TripsChargesListingView built from them into the container and binds the
 * views. The button goes through TripBaseFragment, so it is tagged before the browser opens.
 */
package com.gardenor.easyvoyage.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.model.Currency;
import com.gardenor.easyvoyage.model.ResultDetailParam;
import com.gardenor.easyvoyage.util.BundleManager;
import com.gardenor.easyvoyage.view.listing.TripsChargesListingView;
import com.gardenor.evcore.model.era.Flight;

import java.util.ArrayList;
import java.util.List;

public class TripChargesFragment extends TripBaseFragment {

    @BindView(R.id.rv_container) FrameLayout mRvContainer;

    /**
     * Built in onCreateView from the values onCreate extracted, so onCreate must run first.
     */
    private TripsChargesListingView mListingView;
    private List<Flight> flights;
    private Currency currency;
    private ResultDetailParam mResultDetailParam;

    public static TripChargesFragment newInstance(ArrayList<Flight> flights,
                                                  ResultDetailParam resultDetailParam, Currency currency) {
        TripChargesFragment tripDetail = new TripChargesFragment();

        new BundleManager()
                .attachResultDetailParam(resultDetailParam)
                .attachCurrency(currency)
                .attachFlightList(flights)
                .into(tripDetail);

        return tripDetail;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BundleManager bundleManager = new BundleManager().from(this);
        flights = bundleManager.extractFlightsList();
        currency = bundleManager.extractCurrency();
        mResultDetailParam = bundleManager.extractResultDetailParam();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        addTripsChargesListView(rootView);

        ButterKnife.bind(this, rootView);

        return rootView;
    }

    private void addTripsChargesListView(ViewGroup rootView) {
        // This fragment is passed as the offer-click observer, so clicks inside the list go
        // through the same tagging and browser opening as the button.
        mListingView = new TripsChargesListingView(getContext(), flights, currency, mResultDetailParam, this);
        mRvContainer.addView(mListingView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trip_charges;
    }

    @OnClick(R.id.bt_see_offer)
    public void onClickSeeOfferButton() {
        // The first flight's URL is used; an empty flight list would throw
        // IndexOutOfBoundsException here.
        super.onClickSeeOffer(flights.get(0).getUrlInfos(), mResultDetailParam);
    }
}
