/*
 * Filter screen opened with the current filter, search and price parameters and started for a
 * result. Its content is a FilterFragment built from those parameters. Results arriving with any
 * request code below hand their filter back to that fragment, and back presses go to the fragment.
 * finishWithResult returns the chosen filter with RESULT_OK to the caller.
 */
package com.gardenor.easyvoyage.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;

import com.gardenor.core.coordinator.models.EasyToolbarParams;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.fragment.FilterFragment;
import com.gardenor.easyvoyage.model.FilterParam;
import com.gardenor.easyvoyage.model.PriceParam;
import com.gardenor.easyvoyage.model.SearchParam;
import com.gardenor.easyvoyage.util.BundleManager;

public class FilterActivity extends EVToolbarActivity {

    /**
     * Request codes 1 to 7 all route to updateFilterParam in onActivityResult; REQUEST_CODE_CARD
     * also starts this screen.
     */
    public static final int REQUEST_CODE_CARD = 1;
    public static final int REQUEST_CODE_STOP = 2;
    public static final int REQUEST_CODE_HOUR = 3;
    public static final int REQUEST_CODE_AIRPORT = 4;
    public static final int REQUEST_CODE_COMPANY = 5;
    public static final int REQUEST_CODE_DURATION = 6;
    public static final int REQUEST_CODE_PARTNER = 7;

    public static void openMe(Activity activity,
                              FilterParam filterParam,
                              SearchParam searchParam,
                              PriceParam priceParam
    ) {
        Intent intent = new Intent(activity, FilterActivity.class);
        new BundleManager().attachFilterParam(filterParam)
                .attachSearchParam(searchParam)
                .attachPriceParam(priceParam)
                .into(intent);
        activity.startActivityForResult(intent, REQUEST_CODE_CARD);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses a delete icon as Up indicator, after super.onCreate has installed the toolbar.
        activateHomeAsUp(R.drawable.ic_delete_white);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns false for every item, so the inherited Up handling in EVToolbarActivity does not
        // run here.
        return false;
    }

    @Override
    public Fragment getContentFragment() {
        BundleManager bundle = new BundleManager().from(this);
        FilterParam filterParam = bundle.extractFilterParam();
        SearchParam searchParam = bundle.extractSearchParam();
        PriceParam priceParam = bundle.extractPriceParam();
        return FilterFragment.newInstance(filterParam, searchParam, priceParam);
    }

    @SuppressLint("InflateParams")
    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.toolbarCustomView = LayoutInflater.from(this).inflate(R.layout.toolbar_filter, null);
        return params;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is checked; the filter is taken from the returned intent whatever
        // the result code.
        switch (requestCode) {
            case REQUEST_CODE_CARD:
            case REQUEST_CODE_STOP:
            case REQUEST_CODE_HOUR:
            case REQUEST_CODE_AIRPORT:
            case REQUEST_CODE_COMPANY:
            case REQUEST_CODE_DURATION:
            case REQUEST_CODE_PARTNER:
                updateFilterParam(data);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is left to the fragment rather than the default finish; the cast assumes the
        // content is a FilterFragment, and with no fragment back does nothing.
        FilterFragment fragment = (FilterFragment) getCreatedContentFragment();
        if (fragment != null) fragment.updateFilterParamIfResetAndFinish();
    }

    private void updateFilterParam(Intent data) {
        FilterFragment fragment = (FilterFragment) getCreatedContentFragment();
        if (fragment != null) {
            // Reads the filter that the finished screen attached to its result intent.
            BundleManager bundle = new BundleManager().from(data);
            fragment.updateFilterParam(bundle.extractFilterParam());
        }
    }

    public static void finishWithResult(Context context, FilterParam param) {
        // Accepts any context wrapping an EVBaseActivity, such as a view's context; otherwise
        // nothing is set or finished.
        EVBaseActivity activity = EVBaseActivity.scanForActivity(context);
        if (activity != null) {
            Intent intent = new Intent();
            new BundleManager().attachFilterParam(param).into(intent);
            activity.setResult(RESULT_OK, intent);
            activity.finishWithReverseTransition();
        }
    }
}
