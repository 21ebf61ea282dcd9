/*
 * Shows a filter screen with one hour-range picker for the outbound leg and one for the return
 * leg, and writes the user's picks into the FilterParam it was created with. newInstance attaches
 * the filter, search and price parameters through BundleManager, and onCreate reads them back into
 * fields. onViewCreated hooks up listeners that store each changed range straight into the
 * FilterParam's hour parameter, then fills the pickers and their city labels. Pressing the Up
 * button hands the edited FilterParam to FilterActivity.finishWithResult, so no separate commit
 * step is needed.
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
import com.gardenor.easyvoyage.model.FilterHourParam;
import com.gardenor.easyvoyage.model.FilterParam;
import com.gardenor.easyvoyage.model.HourRangeFilter;
import com.gardenor.easyvoyage.model.PriceParam;
import com.gardenor.easyvoyage.model.SearchParam;
import com.gardenor.easyvoyage.util.BundleManager;
import com.gardenor.easyvoyage.view.filter.HourFilterView;
import com.gardenor.evcore.model.era.MetricsTime;

public class FilterHourFragment extends EVBaseFragment {

    private FilterParam mFilterParam;
    private SearchParam mSearchParam;
    private PriceParam mPriceParam;

    @BindView(R.id.fragment_filter_hour_start) HourFilterView mStartHourView;
    @BindView(R.id.fragment_filter_hour_return) HourFilterView mReturnHourView;

    /**
     * Reports the Filter_Time screen view with dimensions built from the search and the lowest
     * price; it reads mSearchParam and mPriceParam, so onCreate must have set them first.
     */
    @Override
    protected void tagScreen() {
        super.tagScreen();
        TagManager.ga().screen("Filter_Time")
                .customDimens(GACustomDimBuilder.makeSearchResult(getContext(), mSearchParam, mPriceParam.getLowestPrice()))
                .tag();
    }

    public static FilterHourFragment newInstance(FilterParam filterParam, SearchParam searchParam, PriceParam priceParam) {
        FilterHourFragment fragment = new FilterHourFragment();
        new BundleManager().from(fragment)
                .attachFilterParam(filterParam)
                .attachSearchParam(searchParam)
                .attachPriceParam(priceParam)
                .into(fragment);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_filter_hour;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        // android.R.id.home is the toolbar Up button; it commits the filter, while other items
        // fall through to the base class.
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
        // The fields are filled before super.onCreate, so they are already set for any base-class
        // code reached from it.
        mFilterParam = bundleManager.extractFilterParam();
        mSearchParam = bundleManager.extractSearchParam();
        mPriceParam = bundleManager.extractPriceParam();
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setStartHourListener();
        setReturnHourListener();
        initHourRangeValues();
        initPlaces();
    }

    public void updateFilterParamAndFinish() {
        FilterActivity.finishWithResult(getContext(), mFilterParam);
    }

    private void initHourRangeValues() {
        FilterHourParam filterHourParam = mFilterParam.getHourParam();
        // The outbound picker always gets its stored ranges; only the return picker depends on the
        // trip type.
        mStartHourView.setHours(filterHourParam.getStartRanges());

        MetricsTime time = mFilterParam.getDurationParam().getMetricsTime();
        // With no return time the trip is one-way, so the return picker is hidden and the stored
        // return ranges are left as they were. Without time metrics both pickers show, as the
        // duration screen shows both sliders.
        if (time == null || time.getTimeReturn() != null) {
            mReturnHourView.setHours(filterHourParam.getReturnRanges());
        } else {
            setOneWayDisplay();
        }
    }

    private void setOneWayDisplay() {
        // GONE also drops the picker from the layout, so it leaves no gap.
        mReturnHourView.setVisibility(View.GONE);
    }

    private void initPlaces() {
        String departure = mFilterParam.getStartPlace().getCityName();
        String destination = mFilterParam.getReturnPlace().getCityName();
        mStartHourView.setPlaces(departure, destination);
        // The return leg runs the other way, so its labels are swapped: for Paris to Rome, the
        // return view shows Rome to Paris. It is labelled even when hidden.
        mReturnHourView.setPlaces(destination, departure);
    }

    private void setStartHourListener() {
        mStartHourView.setOnHourChangedListener(new HourFilterView.OnHourChangedListener() {
            @Override
            public void onHourRangeChanged(HourRangeFilter range) {
                mFilterParam.getHourParam().setStartRanges(range);
            }
        });
    }

    private void setReturnHourListener() {
        mReturnHourView.setOnHourChangedListener(new HourFilterView.OnHourChangedListener() {
            @Override
            public void onHourRangeChanged(HourRangeFilter range) {
                mFilterParam.getHourParam().setReturnRanges(range);
            }
        });
    }

}
