/*
 * Lets the user cap the outbound and return trip duration on two duration views, then writes both
 * caps back into the shared filter param. newInstance stores the filter, search and price params
 * through BundleManager, and onCreate reads them back. After the first layout pass, each view gets
 * its bounds and current value from the param's metrics time, and a listener that copies each
 * change into mStartDuration or mReturnDuration. Pressing the toolbar home item saves those two
 * fields into the duration param and finishes the activity with the whole filter param as the
 * result.
 */
package com.gardenor.easyvoyage.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;

import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.screen.GAScreenTag;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.activity.FilterActivity;
import com.gardenor.easyvoyage.analytics.ga.GACustomDimBuilder;
import com.gardenor.easyvoyage.model.FilterDurationParam;
import com.gardenor.easyvoyage.model.FilterParam;
import com.gardenor.easyvoyage.model.PriceParam;
import com.gardenor.easyvoyage.model.SearchParam;
import com.gardenor.easyvoyage.util.BundleManager;
import com.gardenor.easyvoyage.view.filter.DurationFilterView;
import com.gardenor.evcore.model.era.MetricsTime;
import com.gardenor.evcore.model.era.MetricsTimeType;

/**
 * Contains duration filters
 */

public class FilterDurationFragment extends EVBaseFragment {

    /**
     * Package-private rather than private because FilterDurationFragment_ViewBinding assigns these
     * two fields directly when it binds the layout.
     */
    @BindView(R.id.fragment_filter_duration_start)
    DurationFilterView mStartDurationView;
    @BindView(R.id.fragment_filter_duration_return)
    DurationFilterView mReturnDurationView;

    // Params
    private FilterParam mFilterParam;
    private SearchParam mSearchParam;
    private PriceParam mPriceParam;

    // Duration values
    private int mStartDuration;
    /**
     * These are working copies that are only written into the param by updateFilterParamAndFinish.
     * A value of 0 is what FilterFragment writes when it clears this filter, and initCurrentValues
     * skips it.
     */
    private int mReturnDuration;


    public static FilterDurationFragment newInstance(FilterParam filterParam, SearchParam searchParam, PriceParam priceParam){
        FilterDurationFragment filterDurationFragment = new FilterDurationFragment();

        // Each attach call here has a matching extract call in onCreate, so any new param needs
        // both.
        new BundleManager()
                .from(filterDurationFragment)
                // Create
                .attachFilterParam(filterParam)
                .attachSearchParam(searchParam)
                .attachPriceParam(priceParam)
                // Put
                .into(filterDurationFragment);

        return filterDurationFragment;
    }

    @Override
    protected void tagScreen() {
        super.tagScreen();
        GAScreenTag.GAScreenBuilder screenBuilder = TagManager.ga().screen("Filter_Duration");

        // This uses the params extracted in onCreate, and a null mPriceParam would throw here.
        SparseArray<String> customDims = GACustomDimBuilder
                .makeSearchResult(getContext(), mSearchParam, mPriceParam.getLowestPrice());

        screenBuilder
                .customDimens(customDims)
                .tag();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_filter_duration;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) arrow acts as confirm, so the chosen durations are saved and returned
        // rather than discarded. Returning true stops any further handling of the item.
        if (item.getItemId() == android.R.id.home){
            updateFilterParamAndFinish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // The params are assigned before super.onCreate runs, so the fields are already set during
        // the base class's onCreate.
        BundleManager manager = new BundleManager().from(this);
        mFilterParam = manager.extractFilterParam();
        mSearchParam = manager.extractSearchParam();
        mPriceParam = manager.extractPriceParam();

        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This runs after the view tree's first layout pass, once the duration views have been
        // laid out. The listener removes itself at the end, so the setup happens only once.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {

                // Filters duration init
                initDurationValues();
                // The listeners are attached only after the initial values are pushed into the
                // views, so no callback fired during setup can reach the duration fields.
                setStartDurationListener();
                setReturnDurationListener();

                // removeOnGlobalLayoutListener exists only from API 16 (JELLY_BEAN). Older
                // versions need the deprecated removeGlobalOnLayoutListener.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                else view.getViewTreeObserver().removeGlobalOnLayoutListener(this);

            }
        });
    }

    /**
     * Updates filter param with new durations and finish activity with result
     */
    public void updateFilterParamAndFinish(){
        // This changes the duration param inside mFilterParam in place, and that same object is
        // handed back as the result.
        FilterDurationParam filterDurationParam = mFilterParam.getDurationParam();
        filterDurationParam.setStartMaxDurationMinute(mStartDuration);
        filterDurationParam.setReturnMaxDurationMinute(mReturnDuration);

        FilterActivity.finishWithResult(getContext(), mFilterParam);
    }


    /**
     * Reads durations values from filters param and set duration views
     */
    private void initDurationValues(){
        FilterDurationParam durationParam = mFilterParam.getDurationParam();
        MetricsTime metricsTime = durationParam.getMetricsTime();
        // The fields are loaded even when metricsTime is null, so pressing home without touching
        // anything writes the previous values back unchanged.
        mStartDuration = durationParam.getStartMaxDurationMinute();
        mReturnDuration = durationParam.getReturnMaxDurationMinute();

        if (metricsTime != null){

            initDuration(mStartDurationView, metricsTime.getTimeStart());

            // With no return times the trip is treated as one way and the return view is hidden.
            // mReturnDuration still keeps its loaded value and is saved on finish.
            if (metricsTime.getTimeReturn() != null){
                initDuration(mReturnDurationView, metricsTime.getTimeReturn());
            } else setOneWayDisplay();

            initCurrentValues();
        }
    }


    /**
     * Change content view for one way display (start only needed when one way)
     */
    private void setOneWayDisplay(){
        // getView() is not null here because this only runs from inside the layout listener of the
        // created view.
        TextView subtitle = (TextView) getView().findViewById(R.id.fragment_filter_duration_subtitle);
        subtitle.setText(getString(R.string.filter_duration_description_one_way));

        mReturnDurationView.setVisibility(View.GONE);
    }


    /**
     * Read values from current filter param. Set values on duration view for display.
     */
    private void initCurrentValues(){

        // Zero means no cap is stored, so the view keeps its own default. For example, start 0 and
        // return 90 sets only the return view, to 90.
        if (mStartDuration != 0)
            mStartDurationView.setCurrentValue(mStartDuration);

        if (mReturnDuration != 0)
            mReturnDurationView.setCurrentValue(mReturnDuration);
    }



    /**
     * Sets min and max values on view
     * @param durationView : StartDurationView or ReturnDurationView
     * @param timeType : From metricsTime : StartTime or ReturnTime
     */
    private void initDuration(DurationFilterView durationView, MetricsTimeType timeType){
        // A null time type leaves this view with no bounds set.
        if (timeType != null){
            // The worst info time becomes the maximum and the best becomes the minimum, passed in
            // max-then-min order. For example, best 120 and worst 480 gives
            // setMaxMinDurations(480, 120).
            int maxDuration = timeType.getWorstInfo().getTime();
            int minDuration = timeType.getBestInfo().getTime();

            durationView.setMaxMinDurations(maxDuration, minDuration);
        }
    }

    /**
     * Sets start duration listener
     */
    private void setStartDurationListener(){
        mStartDurationView.setOnDurationChangedListener(new DurationFilterView.OnDurationChangedListener() {
            @Override
            public void onDurationChanged(int newDurationMin) {
                // Each change overwrites the field, and nothing reaches the filter param until
                // updateFilterParamAndFinish runs.
                mStartDuration = newDurationMin;
            }
        });
    }

    /**
     * Sets return duration listener
     */
    private void setReturnDurationListener(){
        mReturnDurationView.setOnDurationChangedListener(new DurationFilterView.OnDurationChangedListener() {
            @Override
            public void onDurationChanged(int newDurationMin) {
                mReturnDuration = newDurationMin;
            }
        });
    }
}
