/*
 * Lets the user pick which stopover counts to keep, with three fixed switches for no, one and two
 * stops. The fragment itself listens to all three switches. Each switch's tag, "0", "1" or "2",
 * tells onChecked which one changed and doubles as the key in mStops, whose value is the matching
 * localized label. onViewCreated attaches the listeners, sets the tags and then checks the
 * switches found in a copy of the stored selection. That copy is written back into the
 * FilterParam's stop parameter only when Up triggers updateFilterParamAndFinish.
 */
package com.gardenor.easyvoyage.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.gardenor.analytics.TagManager;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.activity.FilterActivity;
import com.gardenor.easyvoyage.analytics.ga.GACustomDimBuilder;
import com.gardenor.easyvoyage.model.FilterParam;
import com.gardenor.easyvoyage.model.FilterStopParam;
import com.gardenor.easyvoyage.model.PriceParam;
import com.gardenor.easyvoyage.model.SearchParam;
import com.gardenor.easyvoyage.util.BundleManager;
import com.gardenor.easyvoyage.view.filter.ItemSwitchView;

import java.util.HashMap;
import java.util.Map;

public class FilterStopFragment extends EVBaseFragment implements ItemSwitchView.SwitchOnCheckedListener {

    /**
     * Tags and map keys for the three switches; they must match the keys stored in the stop
     * parameter's selected stops, or initStopsList leaves every switch off.
     */
    private static final String TAG_STOP_NONE = "0";
    private static final String TAG_STOP_ONE = "1";
    private static final String TAG_STOP_TWO = "2";

    @BindView(R.id.fragment_filter_stop_none) ItemSwitchView mSwitchNoneView;
    @BindView(R.id.fragment_filter_stop_one) ItemSwitchView mSwitchOneView;
    @BindView(R.id.fragment_filter_stop_two) ItemSwitchView mSwitchTwoView;

    private Map<String, String> mStops = new HashMap<>();

    private FilterParam mFilterParam;
    private SearchParam mSearchParam;
    private PriceParam mPriceParam;

    @Override
    protected void tagScreen() {
        super.tagScreen();
        // Reports the Filter_Stopovers screen view; it reads mSearchParam and mPriceParam, so
        // onCreate must have set them.
        TagManager.ga().screen("Filter_Stopovers")
                .customDimens(GACustomDimBuilder.makeSearchResult(getContext(), mSearchParam, mPriceParam.getLowestPrice()))
                .tag();
    }

    public static FilterStopFragment newInstance(FilterParam filterParam, SearchParam searchParam, PriceParam priceParam) {
        FilterStopFragment fragment = new FilterStopFragment();
        new BundleManager().from(fragment).
                attachFilterParam(filterParam)
                .attachSearchParam(searchParam)
                .attachPriceParam(priceParam)
                .into(fragment);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_filter_stop;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        if (item.getItemId() == android.R.id.home) {
            updateFilterParamAndFinish();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        BundleManager bundleManager = new BundleManager().from(this);
        mFilterParam = bundleManager.extractFilterParam();
        mSearchParam = bundleManager.extractSearchParam();
        mPriceParam = bundleManager.extractPriceParam();
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSwitchListener();
        // Tags are set before setChecked runs in initStopsList, so any callback from the switches
        // already carries its key.
        setSwitchTags();
        initStopsList();
    }

    public void updateFilterParamAndFinish() {
        // Copies the working selection into the filter before finishing; without this step, switch
        // changes would be lost.
        mFilterParam.getStopParam().setSelectedStops(mStops);
        FilterActivity.finishWithResult(getContext(), mFilterParam);
    }

    private void setSwitchListener() {
        mSwitchNoneView.setOnCheckedListener(this);
        mSwitchOneView.setOnCheckedListener(this);
        mSwitchTwoView.setOnCheckedListener(this);
    }

    private void setSwitchTags() {
        mSwitchNoneView.setTag(TAG_STOP_NONE);
        mSwitchOneView.setTag(TAG_STOP_ONE);
        mSwitchTwoView.setTag(TAG_STOP_TWO);
    }

    private void initStopsList() {
        FilterStopParam stopList = mFilterParam.getStopParam();

        // A working copy, so the FilterParam stays unchanged until Up is pressed; with stored keys
        // {"1"}, only the one-stop switch starts on.
        mStops = new HashMap<>(stopList.getSelectedStops());

        mSwitchNoneView.setChecked(mStops.containsKey(TAG_STOP_NONE));
        mSwitchOneView.setChecked(mStops.containsKey(TAG_STOP_ONE));
        mSwitchTwoView.setChecked(mStops.containsKey(TAG_STOP_TWO));
    }

    @Override
    public void onChecked(String tag, boolean switchOn) {
        updateSelectedStop(tag, switchOn);
    }

    private void updateSelectedStop(String stopsNumber, boolean switchOn) {
        if (switchOn) {
            // Example: turning on the two-stop switch stores "2" with the filter_stop_two text;
            // turning it off removes the key, and a missing key is ignored.
            mStops.put(stopsNumber, getDescription(stopsNumber));
        } else {
            mStops.remove(stopsNumber);
        }
    }

    private String getDescription(String stopsNumber) {
        String description;

        switch (stopsNumber) {
            case TAG_STOP_NONE:
                description = getString(R.string.filter_stop_none);
                break;
            case TAG_STOP_ONE:
                description = getString(R.string.filter_stop_one);
                break;
            case TAG_STOP_TWO:
                description = getString(R.string.filter_stop_two);
                break;
            // A tag outside the three known ones gets an empty label, though it is still stored as
            // a key.
            default:
                description = "";
                break;
        }


        return description;
    }
}
