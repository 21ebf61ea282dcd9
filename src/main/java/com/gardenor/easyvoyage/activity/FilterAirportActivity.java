/*
 * Shows the airport filter screen. openMe packs the current filter, search and minimum-price
 * parameters into an Intent and starts this activity for a result under
 * FilterActivity.REQUEST_CODE_AIRPORT. getContentFragment reads the same three parameters back to
 * build a FilterAirportFragment. Pressing back hands control to that fragment, which updates the
 * filter and finishes the activity.
 */
package com.gardenor.easyvoyage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.gardenor.core.coordinator.models.EasyToolbarParams;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.fragment.FilterAirportFragment;
import com.gardenor.easyvoyage.model.FilterParam;
import com.gardenor.easyvoyage.model.PriceParam;
import com.gardenor.easyvoyage.model.SearchParam;
import com.gardenor.easyvoyage.util.BundleManager;

public class FilterAirportActivity extends EVToolbarActivity {
    /**
     * The request code lets FilterActivity tell this screen's result apart from those of the other
     * filter screens.
     */
    public static void openMe(Activity activity, FilterParam param, SearchParam searchParam, PriceParam minPriceParam) {
        Intent intent = new Intent(activity, FilterAirportActivity.class);

        BundleManager bundleManager = new BundleManager();
        bundleManager.attachFilterParam(param)
                .attachSearchParam(searchParam)
                .attachPriceParam(minPriceParam)
                .into(intent);

        activity.startActivityForResult(intent, FilterActivity.REQUEST_CODE_AIRPORT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activateHomeAsUp();
    }

    /**
     * Returning false consumes no menu item here, so normal menu processing continues.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public Fragment getContentFragment() {
        BundleManager bundleManager = new BundleManager().from(this);

        FilterParam filterParam = bundleManager.extractFilterParam();
        SearchParam param = bundleManager.extractSearchParam();
        PriceParam minPriceParam = bundleManager.extractPriceParam();
        return FilterAirportFragment.newInstance(filterParam, param, minPriceParam);
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.title = getString(R.string.filter_airport_title);
        return params;
    }

    /**
     * Does not call super, so back never closes the screen directly and finishing is left to the
     * fragment. If no content fragment has been created yet, pressing back does nothing.
     */
    @Override
    public void onBackPressed() {
        FilterAirportFragment fragment = (FilterAirportFragment) getCreatedContentFragment();
        if (fragment != null) {
            fragment.updateFilterParamAndFinish();
        }
    }
}
