/*
 * Drives the toolbar and the floating alert button of a search results screen for a host that
 * implements SlidingResultDelegateListener, which receives the filter and alert taps.
 * onViewCreated must run first: it fills the toolbar's cities and dates from the SearchParam and
 * captures the filter views that the show and hide methods later use. fillFilterParam turns search
 * metrics and partner responses into a FilterParam. That FilterParam, the metrics and the pager
 * position are then passed to updateFABVisibility to decide whether the alert button appears.
 * Hiding the button through hideAlertFloatingButton sets a flag that keeps updateFABVisibility
 * from showing it again.
 */
package com.gardenor.easyvoyage.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.gardenor.core.coordinator.views.EasyCoordinatorLayout;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.activity.EVToolbarActivity;
import com.gardenor.easyvoyage.adapter.ResultPagerAdapter;
import com.gardenor.easyvoyage.data.AlertPref;
import com.gardenor.easyvoyage.model.FilterParam;
import com.gardenor.easyvoyage.model.InputDateParam;
import com.gardenor.easyvoyage.model.SearchParam;
import com.gardenor.easyvoyage.util.DateUtil;
import com.gardenor.easyvoyage.util.TimeUtil;
import com.gardenor.easyvoyage.view.base.EVFloatingActionButton;
import com.gardenor.easyvoyage.view.calendar.picker.model.CalendarDay;
import com.gardenor.evcore.model.era.CriteriaEv;
import com.gardenor.evcore.model.era.InfoEnded;
import com.gardenor.evcore.model.era.Metrics;
import com.gardenor.evcore.model.era.MetricsList;
import com.gardenor.evcore.model.era.MetricsPayment;
import com.gardenor.evcore.model.era.MetricsProvider;
import com.gardenor.evcore.model.era.MetricsTime;
import com.gardenor.evcore.model.era.Partner;
import com.gardenor.evcore.model.era.container.ApiResultSearch;
import com.gardenor.evcore.model.era.container.ApiResultSearchResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SlidingResultDelegate {

    /**
     * Minimum number of whole days between today and the search start date for an alert to be
     * offered; with 2, a start date one full day away is still too close.
     */
    private static final int MIN_DAY_DIFF_BETWEEN_START_DATE_AND_TODAY = 2;

    private final Context mContext;
    private final SlidingResultDelegateListener mListener;

    /**
     * These filter views are found in the toolbar by initToolbarFilterViews and stay null until
     * onViewCreated has run with a context that resolves to an EVToolbarActivity; the show and
     * hide methods below do not check for null.
     */
    private View mToolbarFilterTextView;
    private TextView mToolbarFilterCountView;
    private FloatingActionButton mAlertFab;
    /**
     * Set once the button is hidden on request and never cleared, so updateFABVisibility keeps the
     * button hidden from then on, while showAlertFloatingButton still shows it directly.
     */
    private boolean mAlertButtonShouldNotReappear;

    public SlidingResultDelegate(
            @NonNull Context context,
            @NonNull SlidingResultDelegateListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void onViewCreated(SearchParam searchParam) {
        initToolbarInfo(searchParam);
    }

    /**
     * Partners are narrowed to those that returned results or have no ended entry yet. The
     * duration filter gets the time metrics when present. Payments and companies are set only when
     * the metrics carry both lists; if either list is null, neither is set. The same payment list
     * serves as both the offered cards and the default cards.
     */
    public FilterParam fillFilterParam(String journeyId, Metrics metrics, SearchParam searchParam, List<Partner> allPartners, ApiResultSearchResult apiResultSearchResult) {
        FilterParam filterParam = new FilterParam(journeyId, searchParam.getStartPlace(), searchParam.getReturnPlace());

        List<Partner> partnerList = getListOfPartnersWithResponses(allPartners, apiResultSearchResult);
        filterParam.getPartnerParam().setPartners(partnerList);

        MetricsTime metricsTime = metrics.getMetricsTime();
        if (metricsTime != null) {
            filterParam.getDurationParam().setMetricsTime(metricsTime);
        }

        MetricsList metricsList = metrics.getMetricsList();
        if (metricsList != null) {
            List<MetricsPayment> paymentList = metricsList.getPayments();
            List<MetricsProvider> providerList = metricsList.getProviders();

            if (paymentList != null && providerList != null) {
                filterParam.getCardParam().setPayments(metricsList.getPayments());
                filterParam.getCardParam().setDefaultCards(metrics.getMetricsList().getPayments());
                filterParam.getCompanyParam().setCompanies(metricsList.getProviders());
            }
        }
        return filterParam;
    }

    /**
     * A partner is kept when no ended entry matches its id, or when the matching entry's info
     * parses to a count above zero: info "0" drops it, "3" keeps it, and no entry keeps it. If
     * several entries match, the last one wins because the inner loop does not stop. Info that is
     * not an integer makes Integer.valueOf throw NumberFormatException.
     */
    private List<Partner> getListOfPartnersWithResponses(List<Partner> allPartners, ApiResultSearchResult apiResultSearchResult) {
        List<Partner> partnerList = new ArrayList<>();
        for (Partner partner : allPartners) {
            InfoEnded infoEnded = null;
            // Search in EndedList to check if there is a response for this partner
            for (InfoEnded info : apiResultSearchResult.getEndedList()) {
                if (info.getPartnerId() == partner.getId()) {
                    infoEnded = info;
                }
            }
            if (infoEnded != null) { // If there is a response
                int partnerTotalResponse = Integer.valueOf(infoEnded.getInfo());
                if (partnerTotalResponse > 0) {
                    // If the partner returned at least one result, we add it to the list
                    partnerList.add(partner);
                }
            } else { // If there is no response, the partner is kept
                partnerList.add(partner);
            }
        }
        return partnerList;
    }

    public void showToolbarFilterTextView() {
        mToolbarFilterTextView.setVisibility(View.VISIBLE);
    }

    /**
     * A count of zero or less leaves the view as it was, so callers hide it with
     * hideToolbarFilterCountView.
     */
    public void showToolbarFilterCountView(int activeFilterCount) {
        if (activeFilterCount > 0) {
            mToolbarFilterCountView.setText(String.valueOf(activeFilterCount));
            mToolbarFilterCountView.setVisibility(View.VISIBLE);
        }
    }

    public void hideToolbarFilterCountView() {
        mToolbarFilterCountView.setVisibility(View.GONE);
    }

    /**
     * Ignores the sticky hide flag; only updateFABVisibility consults it.
     */
    public void showAlertFloatingButton() {
        if (mAlertFab != null) {
            mAlertFab.show();
        }
    }

    public void hideAlertFloatingButton() {
        if (mAlertFab != null) {
            mAlertFab.hide();
            mAlertButtonShouldNotReappear = true;
        }
    }

    /**
     * When the context resolves to an EVToolbarActivity, a new alert button is created, added to
     * the activity's coordinator layout and replaces any earlier reference. Visibility is applied
     * in every case, which does nothing while no button exists.
     */
    public void addAlertFloatingButtonToScreen(ApiResultSearch apiResultSearch, Metrics metrics, FilterParam filterParam, int viewPagerPosition) {
        final EVToolbarActivity activity = EVToolbarActivity.scanForActivity(mContext);
        if (activity != null) {
            mAlertFab = EVFloatingActionButton.createAlertFab(mContext);
            mAlertFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onClickAlertFloatingButton();
                }
            });

            // Add alert fab in activity content view
            EasyCoordinatorLayout contentView = activity.getEasyCoordinatorLayout();
            contentView.addView(mAlertFab);
        }
        updateFABVisibility(apiResultSearch, metrics, filterParam, viewPagerPosition);
    }

    /**
     * The button shows only when every condition holds: no alert is persisted for these criteria,
     * the metrics contain a plane price, the start date is at least two days off, no filter is
     * active beyond the defaults, the pager is on the ALL or AVION tab, and the button has not
     * been hidden on request. A null FilterParam counts as unfiltered.
     */
    private boolean shouldShowFloatingButton(ApiResultSearch apiResultSearch, Metrics metrics, FilterParam filterParam, int viewPagerPosition) {
        boolean shouldShowButton = true;
        boolean alreadyActivated = AlertPref.isPersisted(mContext, apiResultSearch.getCriteriaEv());
        boolean hasPlaneResults = hasPlaneResults(metrics);
        boolean startDateTooCloseWithToday = isStartDateTooCloseWithToday(apiResultSearch.getCriteriaEv());
        boolean filterNotUsed = filterParam == null || !filterParam.hasAtLeastOneFilterActive() || filterParam.isDefault();
        //  Allowed results tabs are "ALL" and "AVION"
        String transportType = ResultPagerAdapter.getTransportType(viewPagerPosition);
        boolean isTabAll = "ALL".equals(transportType);
        boolean isTabPlane = "AVION".equals(transportType);

        if (alreadyActivated || !hasPlaneResults || startDateTooCloseWithToday || !filterNotUsed || (!isTabAll && !isTabPlane) || mAlertButtonShouldNotReappear) {
            shouldShowButton = false;
        }
        return shouldShowButton;
    }

    /**
     * Does nothing until addAlertFloatingButtonToScreen has created the button.
     */
    public void updateFABVisibility(ApiResultSearch apiResultSearch, Metrics metrics, FilterParam filterParam, int viewPagerPosition) {
        if (mAlertFab != null){
            if (shouldShowFloatingButton(apiResultSearch, metrics, filterParam, viewPagerPosition)) {
                mAlertFab.show();
            } else {
                mAlertFab.hide();
            }
        }
    }

    /**
     * Skipped entirely when the context is not inside an EVToolbarActivity, which leaves the
     * filter views null.
     */
    private void initToolbarInfo(SearchParam searchParam) {
        final EVToolbarActivity activity = EVToolbarActivity.scanForActivity(mContext);
        if (activity != null) {
            Toolbar toolbar = activity.getEasyToolbar();
            initToolbarCities(toolbar, searchParam);
            initToolbarDates(toolbar, searchParam);
            initToolbarFilterViews(toolbar);
        }
    }

    private void initToolbarCities(Toolbar toolbar, SearchParam searchParam) {
        TextView txtCities = (TextView) toolbar.findViewById(R.id.toolbar_result_cities);
        String cityStart = searchParam.getStartPlace().getCityName();
        String cityReturn = searchParam.getReturnPlace().getCityName();
        String cities = mContext.getString(R.string.result_toolbar_cities, cityStart, cityReturn);
        txtCities.setText(cities);
    }

    /**
     * Shows the departure date alone for a one-way search; with a last day, both dates go through
     * the result_toolbar_dates format.
     */
    private void initToolbarDates(Toolbar toolbar, SearchParam searchParam) {
        TextView txtDates = (TextView) toolbar.findViewById(R.id.toolbar_result_dates);
        InputDateParam dateParam = searchParam.getDateParam();
        String departureDate = getDate(dateParam.getFirstDay());
        String dates = departureDate;
        if (dateParam.hasLastDay()) {
            String returnDate = getDate(dateParam.getLastDay());
            dates = mContext.getString(R.string.result_toolbar_dates, departureDate, returnDate);
        }
        txtDates.setText(dates);
    }

    private String getDate(CalendarDay calendarDay) {
        return DateUtil.getDate("dd MMM", calendarDay.getCalendar());
    }

    private void initToolbarFilterViews(Toolbar toolbar) {
        mToolbarFilterTextView = toolbar.findViewById(R.id.toolbar_result_filter_text);
        mToolbarFilterCountView = (TextView) toolbar.findViewById(R.id.toolbar_result_filter_count);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClickToolbarFilterTextView();
            }
        };
        mToolbarFilterTextView.setOnClickListener(onClickListener);
        mToolbarFilterCountView.setOnClickListener(onClickListener);
    }

    /**
     * The plane type counts only when it has a best info entry; the mode is null-checked before it
     * is dereferenced, so a missing mode, currency or best info all give false.
     */
    private boolean hasPlaneResults(Metrics metrics) {
        boolean hasMetricsMode = metrics.getMetricsMode() != null;
        boolean hasCurrency = metrics.getCurrency() != null;
        boolean hasTypePlane = hasMetricsMode && metrics.getMetricsMode().getTypePlane() != null && metrics.getMetricsMode().getTypePlane().getBestInfo() != null;
        // An alert can only be created when there is a plane prediction
        return hasMetricsMode && hasCurrency && hasTypePlane;
    }

    /**
     * Also returns true when the start date string does not parse as dd/MM/yyyy, so an unreadable
     * date hides the button. toDays truncates: a difference of 47 hours gives 1 day and is too
     * close, while 48 hours gives 2 and is not.
     */
    public static boolean isStartDateTooCloseWithToday(CriteriaEv criteriaEv) {
        boolean shouldHideButton = true;
        Calendar startDate = DateUtil.parseDate("dd/MM/yyyy", criteriaEv.getStartDate());
        if (startDate != null) {
            Calendar today = Calendar.getInstance();
            long diffInMillis = TimeUtil.getDiffInMillis(today, startDate);
            long diffInDays = TimeUnit.MILLISECONDS.toDays(diffInMillis);
            if (diffInDays >= MIN_DAY_DIFF_BETWEEN_START_DATE_AND_TODAY) {
                shouldHideButton = false;
            }
        }
        return shouldHideButton;
    }

    /**
     * Implemented by the host to react to taps on the toolbar filter views and on the alert
     * button.
     */
    public interface SlidingResultDelegateListener {
        void onClickToolbarFilterTextView();
        void onClickAlertFloatingButton();
    }
}
