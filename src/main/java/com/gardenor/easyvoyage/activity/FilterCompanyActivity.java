/*
 * Shows the airline company filter screen. openMe attaches the filter, search and minimum-price
 * parameters to an Intent and starts the activity for a result with
 * FilterActivity.REQUEST_CODE_COMPANY. getContentFragment extracts them again to build a
 * FilterCompanyFragment. On back, the fragment pushes the edited filter and finishes the activity.
 */
package com.gardenor.easyvoyage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.gardenor.core.coordinator.models.EasyToolbarParams;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.fragment.FilterCompanyFragment;
import com.gardenor.easyvoyage.model.FilterParam;
import com.gardenor.easyvoyage.model.PriceParam;
import com.gardenor.easyvoyage.model.SearchParam;
import com.gardenor.easyvoyage.util.BundleManager;

public class FilterCompanyActivity extends EVToolbarActivity {
    /**
     * Started for a result so that FilterActivity gets the edited filter back, identified by
     * REQUEST_CODE_COMPANY.
     */
    public static void openMe(Activity activity, FilterParam filterParam, SearchParam searchParam, PriceParam minPriceParam) {
        Intent intent = new Intent(activity, FilterCompanyActivity.class);

        BundleManager bundleManager = new BundleManager();
        bundleManager.attachFilterParam(filterParam)
                .attachSearchParam(searchParam)
                .attachPriceParam(minPriceParam)
                .into(intent);

        activity.startActivityForResult(intent, FilterActivity.REQUEST_CODE_COMPANY);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activateHomeAsUp();
    }

    /**
     * Returns false so no item is consumed here and normal menu processing continues.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Reads back the three extras that openMe attached to the launching Intent.
     */
    @Override
    public Fragment getContentFragment() {
        BundleManager bundleManager = new BundleManager().from(this);

        FilterParam filterParam = bundleManager.extractFilterParam();
        SearchParam searchParam = bundleManager.extractSearchParam();
        PriceParam minPriceParam = bundleManager.extractPriceParam();
        return FilterCompanyFragment.newInstance(filterParam, searchParam, minPriceParam);
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.title = getString(R.string.filter_company_title);
        return params;
    }

    /**
     * Skips super, so the activity never finishes on its own here. When getCreatedContentFragment
     * returns null, back does nothing.
     */
    @Override
    public void onBackPressed() {
        FilterCompanyFragment fragment = (FilterCompanyFragment) getCreatedContentFragment();
        if (fragment != null) {
            fragment.updateFilterParamAndFinish();
        }
    }
}
