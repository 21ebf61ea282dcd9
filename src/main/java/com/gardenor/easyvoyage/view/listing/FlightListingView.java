/*
 * Shows paged flight search results fetched through ResultRx: a description header row first, then
 * flight rows, with native Smart ads that the base listing inserts every INSERT_FREQUENCY rows
 * after the headers. updateList stores the filter, search parameters and best price, then asks for
 * a clean first page. request() starts a new ResultRx for a clean load and reuses the current one
 * for later pages, giving each kind of load its own listener. The first-page listener replaces the
 * accumulated SearchResult and rows, and the page listener appends to them. onDestroy disposes the
 * running ResultRx.
 */
package com.gardenor.easyvoyage.view.listing;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.gardenor.core.ads.smart.models.EasyBasicSmartResponse;
import com.gardenor.core.ads.smart.models.EasySmartArgs;
import com.gardenor.core.recycler.models.DataContainer;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.ads.model.SmartAd;
import com.gardenor.easyvoyage.ads.model.SmartIds;
import com.gardenor.easyvoyage.analytics.ga.GACustomDimBuilder;
import com.gardenor.easyvoyage.model.FilterParam;
import com.gardenor.easyvoyage.model.FlightDescription;
import com.gardenor.easyvoyage.model.FlightFlexibility;
import com.gardenor.easyvoyage.model.SearchParam;
import com.gardenor.easyvoyage.model.SearchResult;
import com.gardenor.easyvoyage.rx.ResultRx;
import com.gardenor.easyvoyage.util.EmptyParcelable;
import com.gardenor.easyvoyage.view.listing.base.ListingContainerView;
import com.gardenor.easyvoyage.view.viewholder.FlightDescriptionViewHolder;
import com.gardenor.easyvoyage.view.viewholder.FlightFlexibilityViewHolder;
import com.gardenor.easyvoyage.view.viewholder.FlightItemViewHolder;
import com.gardenor.easyvoyage.view.viewholder.NativeAdSmartViewHolder;
import com.gardenor.easyvoyage.view.viewholder.base.EVBaseViewHolder;
import com.gardenor.evcore.model.era.Flight;
import com.gardenor.evcore.model.era.container.ApiResultSearchResult;
import com.gardenor.util.collection.IterUtil;

import java.util.ArrayList;
import java.util.List;

public class FlightListingView extends ListingContainerView {
    /**
     * Used both for ad insertion and for working out how many ads precede a flight row when it is
     * bound.
     */
    private static final int INSERT_FREQUENCY = 5;
    /**
     * Number of header rows before the first flight: the description alone, or the flexibility row
     * plus the description.
     */
    private static final int FLIGHT_RESULTS_START_POSITION_WITHOUT_FLEXIBILITY = 1;
    private static final int FLIGHT_RESULTS_START_POSITION_WITH_FLEXIBILITY = 2;

    /**
     * View type codes for header and ad rows; any other row uses the base type and the flight item
     * layout.
     */
    private static final int TYPE_FLEXIBILITY = 10;
    private static final int TYPE_DESCRIPTION = 11;
    private static final int TYPE_NATIVE = 12;

    /**
     * Holds every page received since the last first page; it is passed to each flight row when
     * bound.
     */
    private final SearchResult mSearchResult = new SearchResult();
    private ResultRx mResultRx;

    private FilterParam mFilterParam;
    private String mTransportType;
    private SearchParam mSearchParam;
    /**
     * Set by updateList; -1 means no best price is shown.
     */
    private float mBestPrice;
    private String mCurrency;

    public FlightListingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlightListingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FlightListingView(Context context, String currency) {
        super(context);
        mCurrency = currency;
    }

    @Override
    protected void initRecycler() {
        super.initRecycler();
        hideAllViews();
    }

    /*
    * needed functions to override for this generic class
    * */

    @Override
    protected void request(boolean isClean) {
        // A clean request gets the first-time listener, and any other request gets the page
        // listener.
        ResultRx.ResultRxListener listener = isClean ? new RequestFirstTimeListener() : new RequestPageListener();
        // Nothing is fetched until updateList has supplied a filter.
        if (mFilterParam != null) {
            if (listener instanceof RequestFirstTimeListener) {
                // The loading view covers the list only for a first page, not while more pages
                // load.
                showOnlyLoadingView();
            }

            // A page request keeps the current ResultRx and only swaps its listener so paging
            // continues. A clean request disposes any old one and builds a new one from the
            // current filter and transport type.
            if (mResultRx != null && !isClean) {
                mResultRx.setListener(listener);
            } else {
                if (mResultRx != null) {
                    mResultRx.dispose();
                }
                mResultRx = new ResultRx(mFilterParam, mTransportType, listener);
            }
            mResultRx.fetchMoreResults();
        }
    }

    @Override
    public boolean isPageable() {
        return true;
    }

    @Override
    public boolean hasNextPage() {
        // Returns false before the first request, when no ResultRx exists yet.
        boolean hasNextPage = mResultRx != null && mResultRx.hasMoreResults();
        if (!hasNextPage) {
            Log.d("FlightListing", "End of listing was reached");
        }
        return hasNextPage;
    }

    @Override
    protected int getAdapterEmptyViewId() {
        return R.layout.view_flight_empty_result;
    }

    /**
     * Because this returns false, every flexibility branch is inactive: the description sits at
     * position 0 and flights start at position 1.
     */
    private boolean hasFlexibility() {
        // the flexibility header is currently disabled
        return false;
    }

    @Override
    protected int getAdapterCellViewType(DataContainer data, int position) {
        int type;
        // Order matters: the empty placeholder is checked before the position 0 header, and ad
        // rows before falling back to the base type.
        if (data.getData() instanceof EmptyParcelable) {
            type = TYPE_EMPTY;
        } else if (position == 0) {
            type = hasFlexibility() ? TYPE_FLEXIBILITY : TYPE_DESCRIPTION;
        } else if (position == 1 && hasFlexibility()) {
            type = TYPE_DESCRIPTION;
        } else if (data.getData() instanceof SmartAd) {
            type = TYPE_NATIVE;
        } else {
            type = super.getAdapterCellViewType(data, position);
        }

        return type;
    }

    @Override
    protected int getAdapterCellViewLayoutId(int viewType) {
        int layoutId;
        switch (viewType) {
            case TYPE_FLEXIBILITY:
                layoutId = R.layout.adapter_flight_flexibility;
                break;
            case TYPE_DESCRIPTION:
                layoutId = R.layout.adapter_flight_description;
                break;
            case TYPE_NATIVE:
                layoutId = R.layout.adapter_native_ad_smart;
                break;
            default:
                layoutId = R.layout.adapter_flight_item;
                break;
        }
        return layoutId;
    }

    @Override
    protected RecyclerView.ViewHolder getAdapterCellViewHolder(View cellView, ViewGroup parent, int viewType) {
        EVBaseViewHolder viewHolder;
        switch (viewType) {
            case TYPE_FLEXIBILITY:
                viewHolder = new FlightFlexibilityViewHolder(cellView);
                break;
            case TYPE_DESCRIPTION:
                viewHolder = new FlightDescriptionViewHolder(cellView);
                break;
            case TYPE_NATIVE:
                viewHolder = new NativeAdSmartViewHolder(cellView);
                break;
            default:
                viewHolder = new FlightItemViewHolder(cellView);
                break;
        }
        return viewHolder;
    }

    /**
     * @return best price or nothing
     */
    private String getFormattedBestPrice() {
        // For example, 123.6 becomes "124", and -1 gives an empty string.
        return mBestPrice == -1 ? "" : String.valueOf(Math.round(mBestPrice));
    }

    @Override
    protected void onAdapterBindRealData(RecyclerView.ViewHolder holder, Parcelable data, int positionInData) {
        if (holder instanceof FlightItemViewHolder) {
            // Estimates the ads above this row as positionInData / 5 and removes them and the
            // header rows to get the flight's index. For example, at positionInData 7 this gives
            // 7/5 = 1 ad and 7 - 1 - 1 = 5; at 3 it gives 0 ads and index 2.
            int numberOfNatives = positionInData / INSERT_FREQUENCY;
            ((FlightItemViewHolder) holder).bind((Flight) data, positionInData - getFlightResultsStartPosition() - numberOfNatives, mSearchResult, mSearchParam, getFormattedBestPrice(), mCurrency);
        } else if (holder instanceof FlightDescriptionViewHolder) {
            ((FlightDescriptionViewHolder) holder).bind(((FlightDescription) data));
        } else if (holder instanceof NativeAdSmartViewHolder && data instanceof SmartAd) {
            ((NativeAdSmartViewHolder) holder).bind((SmartAd) data);
        }
    }

    private int getFlightResultsStartPosition() {
        return hasFlexibility() ? FLIGHT_RESULTS_START_POSITION_WITH_FLEXIBILITY : FLIGHT_RESULTS_START_POSITION_WITHOUT_FLEXIBILITY;
    }

    @Override
    protected Class<?> getInnerDataClass() {
        return Flight.class;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Flight rows are separated by a vertical-list divider drawn from the flight divider
        // shape.
        int divider = R.drawable.shape_divider_flight;
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(getContext(), divider);
        itemDecoration.setDrawable(dividerDrawable);
        return itemDecoration;
    }

    /*
    * listener related
    * */

    @Override
    public void onDestroy() {
        // The fetch is disposed before the base teardown runs.
        if (mResultRx != null) {
            mResultRx.dispose();
        }
        super.onDestroy();
    }

    private class RequestPageListener implements ResultRx.ResultRxListener {

        @Override
        public void onResult(ApiResultSearchResult result) {
            // Null or empty pages are ignored, so nothing is appended and nothing is loaded.
            if (result != null && !IterUtil.isEmpty(result.getFlights())) {

                mSearchResult.addApiSearchResult(result);

                onPageLoaded(result.getFlights());
            }
        }

        @Override
        public void onError(Throwable error) {
            // nothing to do
        }
    }

    private class RequestFirstTimeListener implements ResultRx.ResultRxListener {

        @Override
        public void onResult(ApiResultSearchResult result) {
            // Earlier results are dropped whenever a first page arrives.
            if (result != null && !IterUtil.isEmpty(result.getFlights())) {
                // clean all data previously stored
                mSearchResult.clearAll();
                // The new first page becomes the only stored result.
                mSearchResult.addApiSearchResult(result);

                // The base rows are cleared so that the header list replaces the old rows rather
                // than being appended to them.
                resetData();

                onPageLoaded(getFinalListWithHeaders());
            } else {
                // With no flights, the stored results are cleared and an empty clean list is
                // handed to the base listing.
                mSearchResult.clearAll();
                List<Flight> empty = new ArrayList<>();
                onPageLoaded(createCleanData(empty));
            }
        }

        @Override
        public void onError(Throwable error) {
            // A first-page failure is handled by the base class's error layout.
            updateLayoutOnError(error);
        }
    }

    public void setTransportType(String transportType) {
        mTransportType = transportType;
    }

    /**
     * Any earlier results are discarded and a clean first page is requested with these parameters.
     */
    public void updateList(FilterParam filterParam, SearchParam searchParam, float bestPrice) {
        mFilterParam = filterParam;
        mSearchParam = searchParam;
        mBestPrice = bestPrice;
        resetData();
        requestPage(true);
    }

    public SearchResult getSearchResult() {
        return mSearchResult;
    }

    public String getLowestPrice() {
        // Takes the price of the first stored flight in the current result order; returns "" when
        // there are none.
        List<Flight> results = mSearchResult.getFlights();
        if (results != null && !IterUtil.isEmpty(results)) {
            Flight first = results.get(0);
            return GACustomDimBuilder.getPriceFormatted(first.getPriceTTC());
        }
        return "";
    }

    private List getFinalListWithHeaders() {
        // A raw list holds both header parcelables and Flight rows: the flexibility row (inactive
        // here), the description, then every stored flight.
        List parcelables = new ArrayList();
        if (hasFlexibility()) {
            parcelables.add(new FlightFlexibility());
        }

        parcelables.add(getFlightDescription());
        parcelables.addAll(mSearchResult.getFlights());
        return parcelables;
    }

    private FlightDescription getFlightDescription() {
        // Reads the partner count from the filter, which is set whenever request() has run. The
        // plural form is chosen by that count and filled with it, so 3 partners selects the plural
        // form with "3".
        int nb = mFilterParam.getPartnerParam().getPartners().size();
        String text = getContext().getResources().getQuantityString(R.plurals.result_explanation_total_partner, nb, String.valueOf(nb));
        return new FlightDescription(text);
    }

    /*
    * Native smart ads are inserted into the results every INSERT_FREQUENCY items,
    * starting after the header rows
    */
    @Override
    public boolean hasNativeAds() {
        return true;
    }

    @Override
    public int getInsertFrequency() {
        return INSERT_FREQUENCY;
    }

    @Override
    public int getInsertOffset() {
        // Same value as getFlightResultsStartPosition, so ads are placed only after the header
        // rows.
        return hasFlexibility() ? FLIGHT_RESULTS_START_POSITION_WITH_FLEXIBILITY : FLIGHT_RESULTS_START_POSITION_WITHOUT_FLEXIBILITY;
    }

    @Override
    public int getInsertType() {
        return 0;
    }

    @Override
    public EasySmartArgs getSmartNativeAdArgs() {
        // Requests ads for the result-page placement in the native format.
        return EasySmartArgs.Builder.with(SmartIds.getResultPageId(getContext()), SmartIds.getNativeFormatId(getContext())).build();
    }

    @Override
    public Class<? extends EasyBasicSmartResponse> getSmartNativeAdClass() {
        // Ad responses are parsed as SmartAd, which getAdapterCellViewType maps to the native ad
        // row.
        return SmartAd.class;
    }
}
