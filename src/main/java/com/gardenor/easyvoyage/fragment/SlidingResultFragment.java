/*
 * Shows the results of one trip search as a tabbed pager, with a loader that tracks partner
 * progress while the search runs. onCreate reads the search and an optional preferred transport
 * type from the arguments, and onViewCreated starts a SearchRx that calls back into this fragment
 * through its listener. The partner callbacks feed the loader. The metrics callback, delayed by
 * DISPLAY_RESULT_DELAY_MILLIS, hides the loader, builds the filter and pager adapter, and picks
 * the first tab. Later filter changes arrive through applyFilterParam, which pushes them to the
 * adapter and refetches metrics to refresh tab counts and maybe show a snackbar, until
 * mViewDestroyed emits.
 */
package com.gardenor.easyvoyage.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import butterknife.BindView;

import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.activity.AddAlertActivity;
import com.gardenor.easyvoyage.activity.EVToolbarActivity;
import com.gardenor.easyvoyage.activity.FilterActivity;
import com.gardenor.easyvoyage.adapter.ResultPagerAdapter;
import com.gardenor.easyvoyage.analytics.ga.GACustomDimBuilder;
import com.gardenor.easyvoyage.analytics.ga.GACustomMetric;
import com.gardenor.easyvoyage.analytics.ga.GACustomMetricPref;
import com.gardenor.easyvoyage.analytics.loca.helper.ResultInfoLocaHelper;
import com.gardenor.easyvoyage.delegate.SlidingResultDelegate;
import com.gardenor.easyvoyage.model.Alert;
import com.gardenor.easyvoyage.model.FilterParam;
import com.gardenor.easyvoyage.model.Place;
import com.gardenor.easyvoyage.model.PriceParam;
import com.gardenor.easyvoyage.model.SearchParam;
import com.gardenor.easyvoyage.model.TransportTypeParam;
import com.gardenor.easyvoyage.rx.MetricsRx;
import com.gardenor.easyvoyage.rx.SearchRx;
import com.gardenor.easyvoyage.util.AlertUtil;
import com.gardenor.easyvoyage.util.BundleManager;
import com.gardenor.easyvoyage.view.result.LoaderView;
import com.gardenor.easyvoyage.view.result.ResultTabView;
import com.gardenor.easyvoyage.view.snackbar.AlertSnackbar;
import com.gardenor.easyvoyage.view.snackbar.FilterSnackbar;
import com.gardenor.evcore.api.completion.CompletionObservable;
import com.gardenor.evcore.model.completion.MevCity;
import com.gardenor.evcore.model.completion.container.ApiResultMev;
import com.gardenor.evcore.model.era.CriteriaEv;
import com.gardenor.evcore.model.era.Metrics;
import com.gardenor.evcore.model.era.MetricsMode;
import com.gardenor.evcore.model.era.MetricsModeType;
import com.gardenor.evcore.model.era.Partner;
import com.gardenor.evcore.model.era.container.ApiResultMetrics;
import com.gardenor.evcore.model.era.container.ApiResultSearch;
import com.gardenor.evcore.model.era.container.ApiResultSearchResult;
import com.gardenor.evcore.rx.BaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SlidingResultFragment extends EVBaseFragment implements TabLayout.OnTabSelectedListener,
        SearchRx.SearchRxListener, SlidingResultDelegate.SlidingResultDelegateListener {
    private static final String TAG = "SlidingResultFragment";

    /**
     * Number of pages kept on each side of the current page. With 4, the neighbouring result tabs
     * stay created, so switching between them does not rebuild their fragments.
     */
    private static final int OFFSCREEN_PAGE_LIMIT = 4;
    /**
     * Pause in milliseconds between the metrics callback and showing the results; it is applied
     * through a Handler in onSearchMetricsFinished.
     */
    private static final int DISPLAY_RESULT_DELAY_MILLIS = 300;

    @BindView(R.id.fragment_result_sliding_pager)
    ViewPager mViewPager;
    @BindView(R.id.fragment_result_sliding_tabs)
    TabLayout mTabLayout;
    @BindView(R.id.fragment_result_sliding_loader)
    LoaderView mLoaderView;

    private SearchRx mSearchRx;

    private ResultPagerAdapter mPagerAdapter;

    private SearchParam mSearchParam;

    /**
     * Last partners-finished result. It stays null until onSearchPartnersFinished runs and is
     * passed to the delegate when a default filter is built.
     */
    private ApiResultSearchResult mApiResultSearchResult;
    /**
     * Grows across the onSearchPartnersAsked calls of one search and is cleared when a search
     * starts. Its size is the partner count on the loader, and it feeds the default filter built
     * by the delegate.
     */
    private List<Partner> mAskedPartners = new ArrayList<>();

    /**
     * Current filter. It is null until the delayed metrics step sets it, and applyFilterParam
     * replaces it afterwards.
     */
    private FilterParam mFilterParam;
    private TransportTypeParam mTransportTypeParam;

    /**
     * Latest search from onSearchPartnersAsked. Its criteria go into alerts, and it is passed to
     * the delegate for the floating button.
     */
    private ApiResultSearch mResultSearch;
    /**
     * Metrics behind the current display. The filtered metrics fetch replaces them, so later
     * alerts and button checks use the filtered values.
     */
    private Metrics mMetrics;
    /**
     * Set only while null, so it keeps the first metrics this fragment instance received. It is
     * the baseline for the hidden-offer count in the filter snackbar.
     */
    private Metrics mAllTransportTypeMetrics;
    private FilterSnackbar snackbar;
    private SlidingResultDelegate mDelegate;
    /**
     * Becomes true when results are shown and is never set back to false, even when a retry starts
     * a new search.
     */
    private boolean mSearchFinished = false;
    /**
     * Suppresses the filter snackbar for the first filtered-metrics response. It is cleared by
     * that response, or immediately when the initial filter has nothing active.
     */
    private boolean mFirstSearch = true;
    /**
     * Emits in onDestroyView; each metrics fetch uses it in takeUntil so it stops when the view
     * goes away.
     */
    private final Subject<Boolean> mViewDestroyed = PublishSubject.create();

    /**
     * Stores the search and preferred transport type in the arguments, which onCreate reads back.
     */
    public static SlidingResultFragment newInstance(SearchParam searchParam, TransportTypeParam transportTypeParam) {
        SlidingResultFragment fragment = new SlidingResultFragment();

        new BundleManager()
                .from(fragment)
                .attachSearchParam(searchParam)
                .attachTransportTypeParam(transportTypeParam)
                .into(fragment);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_result_sliding;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BundleManager bundleManager = new BundleManager().from(this);

        mSearchParam = bundleManager.extractSearchParam();
        mTransportTypeParam = bundleManager.extractTransportTypeParam();

        mDelegate = new SlidingResultDelegate(getContext(), this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The delegate is prepared with the search before the search starts, so its views are
        // ready for the callbacks.
        mDelegate.onViewCreated(mSearchParam);

        // A new search starts every time the view is created, including after the view is
        // recreated.
        startSearchRequest();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // startSearchRequest always runs in onViewCreated, so mSearchRx is set by the time the
        // view is destroyed.
        mSearchRx.dispose();
        mViewDestroyed.onNext(true);
    }

    @Override
    public void onPause() {
        super.onPause();

        // A filter snackbar still showing is dismissed when the fragment leaves the foreground.
        hideSnackbar();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        ResultTabView.applySelectedColor(tab);
        // Button visibility depends on the page, so it is re-evaluated with the newly current
        // item.
        mDelegate.updateFABVisibility(mResultSearch, mMetrics, mFilterParam, mViewPager.getCurrentItem());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        ResultTabView.applyUnselectedColor(tab);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onSearchPartnersAsked(List<Partner> partners, ApiResultSearch resultSearch) {
        // Partner batches accumulate within one search, and the loader shows the running total.
        // For example, batches of 3 and then 2 partners show 3 and then 5.
        mAskedPartners.addAll(partners);

        mResultSearch = resultSearch;
        mLoaderView.setPartnersAsked(mAskedPartners.size());

        Subject<Boolean> sub = PublishSubject.create();
        sub.onNext(true);
    }

    @Override
    public void onSearchPartnersFinished(ApiResultSearchResult result) {
        // Both loader counters come from totals in the result, not from counting across calls.
        mLoaderView.setPartnersFinished(result.getTotalPartnersResponses());
        mLoaderView.setNumberOffer(result.getTotalOffers());

        mApiResultSearchResult = result;
    }

    @Override
    public void onSearchMetricsFinished(final String searchId, final Metrics metrics) {
        // The results appear 300 ms after the metrics arrive, posted on a Handler for the calling
        // thread's Looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment may have been removed during the delay. Without an activity, the
                // context and views used below are not usable, so the step is skipped.
                if (!isAdded()) return;

                mLoaderView.setVisibility(View.GONE);
                if (mAllTransportTypeMetrics == null) {
                    mAllTransportTypeMetrics = metrics;
                }
                mMetrics = metrics;

                // Both tag calls read mMetrics, so they must run after the assignment above.
                tagOnLoaderDismissed();
                tagScreenLoadingDuration();

                mSearchFinished = true;
                // This sets mFilterParam and the current pager item, which the button call below
                // relies on.
                initFilterParamAndPagerAdapter(searchId, metrics);

                showFilterButtonAndAlertIfHasResults(metrics);
            }
        }, DISPLAY_RESULT_DELAY_MILLIS);
    }

    public boolean isLoadingResultsFinished() {
        return mSearchFinished;
    }

    @Override
    public void onSearchError(Throwable ex) {
        // The retry button reruns startSearchRequest, which resets the loader and clears the
        // partner list. The other button finishes the hosting activity.
        AlertUtil.show(getContext(), R.string.error_start_search_retry,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startSearchRequest();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                });
    }

    @Override
    public void onClickToolbarFilterTextView() {
        // The lowest price comes from the page behind the selected tab and is passed to the filter
        // screen.
        PriceParam priceParam = new PriceParam(getLowestPrice());
        FilterActivity.openMe(getActivity(), mFilterParam, mSearchParam, priceParam);
        TagManager.loca().event("Results_User_Actions")
                .attribute("Filters", "Yes")
                .tag();
    }

    @Override
    public void onClickAlertFloatingButton() {
        // The alert uses the plane mode type and currency of the current metrics and the criteria
        // of the last search. Both fields are set once results are shown, which is when the button
        // is added.
        MetricsModeType type = mMetrics.getMetricsMode().getTypePlane();
        CriteriaEv criteria = mResultSearch.getCriteriaEv();
        Alert alert = new Alert(criteria, mSearchParam, type, mMetrics.getCurrency());
        AddAlertActivity.openMe(getActivity(), alert);
    }

    /**
     * Entry point for a new filter, also used by the snackbar's reset action. It updates the
     * toolbar count, pushes the filter to the adapter, re-evaluates the button, and then refetches
     * metrics asynchronously.
     */
    public void applyFilterParam(FilterParam filterParam) {
        mFilterParam = filterParam;
        if (mFilterParam.hasAtLeastOneFilterActive()) {
            int total = mFilterParam.getTotalFilterActivated();
            mDelegate.showToolbarFilterCountView(total);
        } else {
            mDelegate.hideToolbarFilterCountView();
        }
        applyFilterParamToResults();
        mDelegate.updateFABVisibility(mResultSearch, mMetrics, mFilterParam, mViewPager.getCurrentItem());
        updateMetricsWithFilters(filterParam);
    }

    /**
     * Metrics are delivered on the main thread and stop when the view is destroyed. A failure is
     * only logged, so tab counts and mMetrics keep their previous values.
     */
    private void updateMetricsWithFilters(final FilterParam filterParam) {
        MetricsRx.fetchMetricsForFilteredSearch(filterParam)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(mViewDestroyed)
                .subscribe(new BaseObserver<ApiResultMetrics>() {
                    @Override
                    public void error(Throwable e) {
                        Log.d(TAG, "error on refreshing metrics");
                    }

                    @Override
                    public void next(ApiResultMetrics apiResultMetrics) {
                        // The first response is usually the fetch that
                        // initFilterParamAndPagerAdapter starts for an initially active filter,
                        // and it shows no snackbar. Later responses do.
                        if (!mFirstSearch) {
                            showFilterSnackbar(apiResultMetrics.getMetrics());
                        }
                        mFirstSearch = false;
                        // mAllTransportTypeMetrics is not touched here, so the snackbar keeps
                        // comparing against the first metrics.
                        mMetrics = apiResultMetrics.getMetrics();
                        updateTabLayoutMetrics(apiResultMetrics.getMetrics());
                        mPagerAdapter.setMetrics(mMetrics);
                    }
                });
    }

    public void applyOnNewAddedAlert() {
        // After an alert is added, the button is hidden and a confirmation snackbar is shown on
        // the hosting activity.
        mDelegate.hideAlertFloatingButton();
        AlertSnackbar.show(EVToolbarActivity.scanForActivity(getContext()));
    }

    //----------------------------------------------------------------------------------------------
    // START: Search functions
    //----------------------------------------------------------------------------------------------

    /**
     * Start search web service request
     */
    private void startSearchRequest() {
        // The loader and partner list are reset before the new SearchRx starts, so its callbacks
        // count from zero.
        resetLoader();
        mAskedPartners.clear();

        String startCity = mSearchParam.getStartPlace().getCityName();
        String returnCity = mSearchParam.getReturnPlace().getCityName();

        mLoaderView.invalidate();
        mLoaderView.setCities(startCity, returnCity);

        // Search part
        mSearchRx = new SearchRx(getContext(), mSearchParam, this);
        mSearchRx.start();

        // Airport lists for both places are requested alongside the search, not after it.
        completeAirportList(mSearchParam.getStartPlace());
        completeAirportList(mSearchParam.getReturnPlace());
    }

    /**
     * Only airport places are completed. The city IATA code is lower-cased with Locale.ROOT so the
     * default locale's casing rules cannot change it, and CompletionSubscriber writes the matching
     * airports back into this same Place.
     */
    private void completeAirportList(Place place) {
        if (place.isAirport()) {
            CompletionObservable.getFlight(place.getCityIata().toLowerCase(Locale.ROOT))
                    .subscribeWith(new CompletionSubscriber(place));
        }
    }

    private void showFilterButtonAndAlertIfHasResults(Metrics metrics) {
        // With zero offer types, neither the filter entry nor the alert button is shown.
        if (metrics.getOfferTypeCount() != 0) {
            mDelegate.showToolbarFilterTextView();
            mDelegate.addAlertFloatingButtonToScreen(mResultSearch, metrics, mFilterParam, mViewPager.getCurrentItem());
        }
    }

    /**
     * A filter carried by the search param is reused; otherwise the delegate builds a default from
     * the metrics, the asked partners and the last partner result. More than one offer type gives
     * an adapter with every transport tab; otherwise a single page is used and the tab strip is
     * hidden.
     */
    private void initFilterParamAndPagerAdapter(String searchId, Metrics metrics) {
        if (mSearchParam.getFilterParam() == null) {
            mFilterParam = mDelegate.fillFilterParam(searchId, metrics, mSearchParam, mAskedPartners, mApiResultSearchResult);
        } else {
            mFilterParam = mSearchParam.getFilterParam();
        }
        mDelegate.showToolbarFilterCountView(mFilterParam.getTotalFilterActivated());

        if (mFilterParam.hasAtLeastOneFilterActive()) {
            updateMetricsWithFilters(mFilterParam);
        } else {
            // With nothing active, no filtered fetch is started, so the flag is cleared here so
            // that the next filter change can show the snackbar.
            mFirstSearch = false;
        }

        if (metrics.hasMoreThanOneOfferType()) {
            mPagerAdapter = ResultPagerAdapter.createAllTransportTypes(
                    getFragmentManager(), mFilterParam, mSearchParam, mMetrics);
            initPagerAndTabLayout(metrics);
        } else {
            mPagerAdapter = ResultPagerAdapter.createOnlyOne(
                    getFragmentManager(), mFilterParam, mSearchParam, mMetrics);
            initPagerAndTabLayout(metrics);
            // The tab strip is hidden only after initPagerAndTabLayout, because that method still
            // attaches it to the pager.
            mTabLayout.setVisibility(View.GONE);
        }
    }

    private void displayAppropriateResultTab() {
        mViewPager.setCurrentItem(getResultTabToBeDisplayed());
    }

    /**
     * With no preferred transport type, the "AVION" tab is chosen when the plane mode has offers,
     * and otherwise "ALL". With a preferred type, that type's tab is chosen when its mode total is
     * positive; a total of 0 falls back to "ALL".
     */
    private int getResultTabToBeDisplayed() {
        int resultTab;
        if (mTransportTypeParam == null || TextUtils.isEmpty(mTransportTypeParam.getTransportType())) {
            resultTab = (mMetrics.getMetricsMode().getTypePlane().getTotal() > 0)
                    ? mPagerAdapter.getPositionForType("AVION")
                    : mPagerAdapter.getPositionForType("ALL");
        } else {
            resultTab = (mMetrics.getMetricsMode().getModeTypeForTransportType(mTransportTypeParam.getTransportType()).getTotal() > 0)
                    ? mPagerAdapter.getPositionForType(mTransportTypeParam.getTransportType())
                    : mPagerAdapter.getPositionForType("ALL");
        }
        return resultTab;
    }

    private void initPagerAndTabLayout(Metrics metrics) {
        // When the tab to show is not position 0, ResultFragment tagging is off while the adapter
        // is attached. It is turned back on before the chosen tab is selected.
        if (metrics.hasMoreThanOneOfferType() && getResultTabToBeDisplayed() != 0) {
            ResultFragment.setShouldTag(false);
        }

        mViewPager.setAdapter(mPagerAdapter);
        // The adapter must be set before the tab layout is linked to the pager.
        mViewPager.setOffscreenPageLimit(OFFSCREEN_PAGE_LIMIT);
        mTabLayout.setupWithViewPager(mViewPager);
        ResultTabView.generateTabs(getContext(), mTabLayout);
        ResultTabView.applyMetrics(mTabLayout, metrics);

        ResultFragment.setShouldTag(true);
        // Registered before the initial tab is chosen, so that tab takes the selected colour.
        mTabLayout.addOnTabSelectedListener(this);
        // With a single offer type, the pager stays on its only page.
        if (metrics.hasMoreThanOneOfferType()) {
            displayAppropriateResultTab();
        }
    }

    private void updateTabLayoutMetrics(Metrics metrics) {
        ResultTabView.applyMetrics(mTabLayout, metrics);
    }

    private void resetLoader() {
        mLoaderView.reset();
        mLoaderView.loadBanner();
        mLoaderView.setVisibility(View.VISIBLE);
    }

    //----------------------------------------------------------------------------------------------
    // END: Search functions
    //----------------------------------------------------------------------------------------------

    private String getLowestPrice() {
        // This reads the fragment the adapter registered for the selected tab position.
        int position = mTabLayout.getSelectedTabPosition();
        ResultFragment fragment = mPagerAdapter.getRegisteredFragment(position);
        return fragment.getLowestPrice();
    }

    /**
     * Hidden offers are the baseline total minus the filtered total; for example, 120 first and 80
     * after filtering gives 40. The snackbar appears only when an activity is found, at least one
     * filter is active and both metrics modes exist.
     */
    private void showFilterSnackbar(Metrics newMetrics) {
        EVToolbarActivity activity = EVToolbarActivity.scanForActivity(getContext());
        int activeFilter = mFilterParam.getTotalFilterActivated();
        // When no baseline has been stored yet, the current metrics are used as the old side.
        MetricsMode oldMetricsMode = (mAllTransportTypeMetrics != null ? mAllTransportTypeMetrics : mMetrics).getMetricsMode();
        MetricsMode newMetricsMode = newMetrics.getMetricsMode();
        if (activity != null && activeFilter > 0 && oldMetricsMode != null && newMetricsMode != null) {
            int nbHiddenOffer = oldMetricsMode.getTotalOfferCount() - newMetricsMode.getTotalOfferCount();
            snackbar = FilterSnackbar.make(activity, activeFilter, nbHiddenOffer);
            snackbar.setResetListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same filter object is reset and reapplied, which updates the pages and
                    // refetches metrics.
                    mFilterParam.resetAll();
                    mDelegate.hideToolbarFilterCountView();
                    applyFilterParam(mFilterParam);
                }
            });
            snackbar.show();
        }
    }

    private void hideSnackbar() {
        // The snackbar is dismissed only when it exists and is currently showing.
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }

    private void applyFilterParamToResults() {
        mPagerAdapter.applyFilterParam(mFilterParam);
    }

    //----------------------------------------------------------------------------------------------
    // START: TAGS
    //----------------------------------------------------------------------------------------------

    private void tagOnLoaderDismissed() {
        // The best price comes from mMetrics, so this must run after the metrics are stored.
        TagManager.ga().event(Category.UX, "Result")
                .label("Result_Display")
                .customDimens(GACustomDimBuilder.makeSearchResult(getContext(), mSearchParam, String.valueOf(mMetrics.getBestPriceOfAll())))
                .tag();
    }

    private void tagScreenLoadingDuration() {
        // The loading timer is stopped first, so the duration read next covers the search up to
        // now.
        GACustomMetricPref.stopSearchLoadingNow(getContext());

        final float lastMeasuredLoadingTime = GACustomMetricPref.getSearchLoadingDuration(getContext());
        final SparseArray<String> dims = GACustomDimBuilder.makeSearchResult(getContext(), mSearchParam, String.valueOf(mMetrics.getBestPriceOfAll()));

        TagManager.ga().screen("Loading_Result")
                .customDimens(dims)
                .metrics(GACustomMetric.LOADING_RESULT, lastMeasuredLoadingTime)
                .tag();

        TagManager.loca().tagScreen("Results_Loading");
        ResultInfoLocaHelper.tagSearchInfo(getContext(), mSearchParam);
    }

    /**
     * Completes one Place. On a response, it copies the airports of the first city whose code
     * equals the place's IATA code exactly, although the request used the lower-cased code. A
     * failed call is only logged and leaves the place unchanged.
     */
    private class CompletionSubscriber extends BaseObserver<ApiResultMev> {
        Place place;

        public CompletionSubscriber(Place place) {
            this.place = place;
        }

        @Override
        public void error(Throwable e) {
            Log.d(TAG, "Completion API failed to complete list of Airports");
        }

        @Override
        public void next(ApiResultMev apiResultMev) {
            // A response without a city list leaves the place unchanged.
            if (apiResultMev.getCities() != null) {
                for (MevCity result : apiResultMev.getCities()) {
                    // Test that the city code from the request match the city code of the local place
                    if (result.getCode().equals(place.getCityIata())) {
                        place.setAirports(result.getAirports());
                        break;
                    }
                }
            }
        }
    }
}
