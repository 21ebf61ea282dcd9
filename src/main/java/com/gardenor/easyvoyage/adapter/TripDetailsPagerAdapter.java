/*
 * Provides a two-page trip detail pager: position 0 shows the itinerary fragment and position 1
 * shows the charges fragment. The charges page also gets the flight list and the currency. Tab
 * titles are read from string resources through a weakly held Context and shown in upper case.
 */
package com.gardenor.easyvoyage.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.fragment.TripBaseFragment;
import com.gardenor.easyvoyage.fragment.TripChargesFragment;
import com.gardenor.easyvoyage.fragment.TripDetailFragment;
import com.gardenor.easyvoyage.model.Currency;
import com.gardenor.easyvoyage.model.ResultDetailParam;
import com.gardenor.evcore.model.era.Flight;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TripDetailsPagerAdapter extends FragmentStatePagerAdapter {
    private List<Flight> mFlights;
    private ResultDetailParam mResultDetailParam;
    /**
     * Held weakly so the adapter does not keep the Context alive; getPageTitle reads it each time
     * a title is requested.
     */
    private WeakReference<Context> mContextWeakReference;
    private Currency mCurrency;

    public TripDetailsPagerAdapter(Context context,
                                   FragmentManager fm,
                                   ResultDetailParam resultDetailParam,
                                   List<Flight> flights,
                                   Currency currency
    ) {
        super(fm);
        mResultDetailParam = resultDetailParam;
        // The flight list passed in must be an ArrayList, because getItem casts it to one for the
        // charges page.
        mFlights = flights;
        mCurrency = currency;
        mContextWeakReference = new WeakReference<Context>(context);
    }

    @Override
    public Fragment getItem(int position) {
        TripBaseFragment fragment;
        switch (position) {
            case 0:
                fragment = TripDetailFragment.newInstance(mResultDetailParam);
                break;
            case 1:
                fragment = TripChargesFragment.newInstance((ArrayList<Flight>) mFlights, mResultDetailParam, mCurrency);
                break;
            // Positions beyond the two pages fall back to the itinerary fragment, so getItem
            // always returns a fragment.
            default:
                fragment = TripDetailFragment.newInstance(mResultDetailParam);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed at two pages, matching the itinerary and charges cases in getItem and
        // getPageTitle.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title;
        switch (position) {
            case 0:
                title = mContextWeakReference.get().getString(R.string.tab_itinerary).toUpperCase();
                break;
            case 1:
                title = mContextWeakReference.get().getString(R.string.tab_charges).toUpperCase();
                break;
            default:
                // Positions other than 0 and 1 get an empty title.
                title = "";
        }
        return title;
    }
}
