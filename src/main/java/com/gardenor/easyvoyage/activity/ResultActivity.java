/*
 * Shows the results of one search and applies what the filter and alert screens send back. openMe
 * attaches the SearchParam, getContentFragment builds a SlidingResultFragment from it, and
 * createToolbarParams supplies a custom toolbar view in place of a title. onActivityResult passes
 * each RESULT_OK answer to the created fragment according to its request code.
 */
package com.gardenor.easyvoyage.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;

import com.gardenor.core.coordinator.models.EasyToolbarParams;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.fragment.SlidingResultFragment;
import com.gardenor.easyvoyage.model.SearchParam;
import com.gardenor.easyvoyage.util.BundleManager;

/**
 * Results of one search. The filter screen and the alert screen return here through
 * onActivityResult.
 */
public class ResultActivity extends EVToolbarActivity {

    /**
     * FilterActivity.openMe starts with FilterActivity.REQUEST_CODE_CARD; AddAlertActivity.openMe
     * starts with 2.
     */
    private static final int REQUEST_CODE_FILTER = FilterActivity.REQUEST_CODE_CARD;
    /**
     * Both codes are case labels of one switch, so FilterActivity.REQUEST_CODE_CARD must stay a
     * compile-time constant and must differ from 2, or the switch will not compile.
     */
    private static final int REQUEST_CODE_ADD_ALERT = 2;

    public static void openMe(Activity activity, SearchParam searchParam) {
        Intent intent = new Intent(activity, ResultActivity.class);
        new BundleManager().attachSearchParam(searchParam).into(intent);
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
        // The transport type is set only by a notification deep link; it is null otherwise.
        return SlidingResultFragment.newInstance(bundle.extractSearchParam(), bundle.extractTransportTypeParam());
    }

    @SuppressLint("InflateParams")
    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        // SlidingResultDelegate fills the cities, the dates and the filter views of this layout.
        params.toolbarCustomView = LayoutInflater.from(this).inflate(R.layout.toolbar_result, null);
        return params;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled answer and a fragment not yet created both yield null, so the switch runs
        // only with a live fragment and a successful result.
        SlidingResultFragment fragment = getResultFragmentIfOk(resultCode);
        if (fragment != null) {
            switch (requestCode) {
                case REQUEST_CODE_FILTER:
                    // The filter screen's answer carries a FilterParam in data; data is read only
                    // after RESULT_OK has been checked.
                    fragment.applyFilterParam(new BundleManager().from(data).extractFilterParam());
                    break;
                case REQUEST_CODE_ADD_ALERT:
                    // The alert screen's answer carries no payload; only its success is passed on.
                    fragment.applyOnNewAddedAlert();
                    break;
                default:
                    break;
            }
        }
    }

    @Nullable
    private SlidingResultFragment getResultFragmentIfOk(int resultCode) {
        // The cast expects the created content fragment to be the SlidingResultFragment built by
        // getContentFragment.
        SlidingResultFragment fragment = (SlidingResultFragment) getCreatedContentFragment();
        if (resultCode != RESULT_OK || fragment == null) {
            fragment = null;
        }
        return fragment;
    }
}
