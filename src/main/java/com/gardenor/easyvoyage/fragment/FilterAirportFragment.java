/*
 * Filter screen where the user picks departure and return airports. newInstance stores the filter,
 * search and price parameters in the fragment's arguments, and onCreate reads them back. Two
 * AirportFilterViews show the start and return places. Each view writes selection changes straight
 * into the airport part of mFilterParam. Pressing Home hands the whole mFilterParam to
 * FilterActivity.finishWithResult. No separate save step is needed, because every change is
 * already stored.
 */
package com.gardenor.easyvoyage.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.screen.GAScreenTag;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.activity.FilterActivity;
import com.gardenor.easyvoyage.analytics.ga.GACustomDimBuilder;
import com.gardenor.easyvoyage.model.FilterParam;
import com.gardenor.easyvoyage.model.PriceParam;
import com.gardenor.easyvoyage.model.SearchParam;
import com.gardenor.easyvoyage.util.BundleManager;
import com.gardenor.easyvoyage.view.filter.AirportFilterView;

import java.util.Map;

public class FilterAirportFragment extends EVBaseFragment {
    private FilterParam mFilterParam;
    private SearchParam mSearchParam;
    private PriceParam mPriceParam;

    @BindView(R.id.fragment_filter_airport_start)
    AirportFilterView mAirportStartView;
    @BindView(R.id.fragment_filter_airport_return)
    AirportFilterView mAirportReturnView;

    public static FilterAirportFragment newInstance(FilterParam filterParam, SearchParam searchParam, PriceParam priceParam) {
        FilterAirportFragment filterAirportFragment = new FilterAirportFragment();

        // The parameters travel as fragment arguments, so onCreate can read them back the same way
        // after the system recreates the fragment.
        new BundleManager().from(filterAirportFragment)
                .attachFilterParam(filterParam)
                .attachSearchParam(searchParam)
                .attachPriceParam(priceParam)
                .into(filterAirportFragment);

        return filterAirportFragment;
    }

    @Override
    protected void tagScreen() {
        // Sends the "Filter_Airports" screen tag with custom dimensions built from the search
        // parameters and the lowest price. It runs from onResume, after onCreate has filled both
        // fields.
        super.tagScreen();

        ((GAScreenTag.GAScreenBuilder) TagManager.ga().screen("Filter_Airports")
                .customDimens(GACustomDimBuilder.makeSearchResult(getContext(), mSearchParam, mPriceParam.getLowestPrice())))
                .tag();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_filter_airport;
    }

    /**
     * The home button saves the filter and finishes the activity.
     *
     * @param item : the selected item from the menu
     * @return true if the item was handled
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        // Only the Home item is handled here; every other item goes to the default handling and
        // its result is returned.
        if (item.getItemId() == android.R.id.home) {
            updateFilterParamAndFinish();
            result = true;
        } else
            result = super.onOptionsItemSelected(item);

        return result;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The arguments are read before super.onCreate, so the fields are set before any
        // base-class logic or later lifecycle call uses them.
        BundleManager bundleManager = new BundleManager().from(this);
        mFilterParam = bundleManager.extractFilterParam();
        mSearchParam = bundleManager.extractSearchParam();
        mPriceParam = bundleManager.extractPriceParam();
        super.onCreate(savedInstanceState);

        /**
         * Activate the options menu.
         */
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after binding, so both airport views are already set in their fields.
        initAirportStartView();
        initAirportReturnView();
    }

    public void updateFilterParamAndFinish() {
        // Passes the current mFilterParam, which already holds every change the listeners made.
        FilterActivity.finishWithResult(getContext(), mFilterParam);
    }

    private void initAirportStartView() {
        // The current selection is handed to the view so that the airports chosen earlier show as
        // selected.
        Map<String, String> airportMap = mFilterParam.getAirportParam().getSelectedStartAirportMap();
        mAirportStartView.setPlace(mFilterParam.getStartPlace(), airportMap);
        mAirportStartView.setOnAirportChangedListener(new AirportFilterView.OnAirportChangedListener() {
            @Override
            public void onSelectedAirportChanged(Map<String, String> airportMap) {
                // The change is stored immediately in the shared filter object; leaving the screen
                // any other way than Home still leaves it changed in memory.
                mFilterParam.getAirportParam().setSelectedStartAirportMap(airportMap);
            }
        });
    }

    private void initAirportReturnView() {
        Map<String, String> airportMap = mFilterParam.getAirportParam().getSelectedReturnAirportMap();
        // Uses the return place and the return-airport map, mirroring initAirportStartView.
        mAirportReturnView.setPlace(mFilterParam.getReturnPlace(), airportMap);
        mAirportReturnView.setOnAirportChangedListener(new AirportFilterView.OnAirportChangedListener() {
            @Override
            public void onSelectedAirportChanged(Map<String, String> airportMap) {
                mFilterParam.getAirportParam().setSelectedReturnAirportMap(airportMap);
            }
        });
    }
}
