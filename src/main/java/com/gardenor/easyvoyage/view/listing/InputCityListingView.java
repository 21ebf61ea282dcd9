/*
 * Shows city suggestions for one of two city inputs, in one of two modes: cities near a location,
 * fetched through EraObservable, or text completion results, fetched through CompletionObservable.
 * updateProximity and updateCompletion switch the mode, cancel any running request and start a new
 * one through requestPage, which lands in request. A completion response is flattened into city
 * and airport rows and cached in mPlaces. That cache is then filtered by the normalized search
 * text and by the other input's IATA before display, and later keystrokes can re-filter it through
 * filterCompletionList without a new request. The mode flag also decides the view type, layout,
 * holder and inner data class, so it must be set before update runs.
 */
package com.gardenor.easyvoyage.view.listing;

import android.content.Context;
import android.location.Location;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.gardenor.analytics.TagManager;
import com.gardenor.core.recycler.models.DataContainer;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.model.Place;
import com.gardenor.easyvoyage.view.listing.base.ListingContainerView;
import com.gardenor.easyvoyage.view.viewholder.InputCityInputViewHolder;
import com.gardenor.easyvoyage.view.viewholder.InputCityProximityViewHolder;
import com.gardenor.evcore.api.completion.CompletionObservable;
import com.gardenor.evcore.api.era.EraObservable;
import com.gardenor.evcore.model.completion.MevAirport;
import com.gardenor.evcore.model.completion.MevCity;
import com.gardenor.evcore.model.completion.container.ApiResultMev;
import com.gardenor.evcore.model.era.GeoCity;
import com.gardenor.evcore.model.era.container.ApiResultGeo;
import com.gardenor.evcore.rx.BaseObserver;
import com.gardenor.evcore.util.StringUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Display completion request results on input events.
 */

public class InputCityListingView extends ListingContainerView {

    /**
     * View types for the two modes; every row gets the same one, taken from mIsProximityRequest
     * rather than from the row data.
     */
    private static final int TYPE_PROXIMITY = 1;
    private static final int TYPE_COMPLETION = 2;

    /**
     * Full, unfiltered result of the last completion response; filter builds new lists from it and
     * never changes it.
     */
    private List<Place> mPlaces = new ArrayList<>();

    /**
     * Subscription of the request in flight; it is disposed on every update and on destroy, so a
     * stale response cannot load into the list.
     */
    private Disposable mRequestDisposable;

    private boolean mIsProximityRequest;
    private double mLatitude;
    private double mLongitude;

    /**
     * The raw text is passed to the completion holder for display, while the normalized form is
     * used as the request query and for matching.
     */
    private String mRawSearchText;
    private String mSearchText;

    private boolean mIsStart;
    /**
     * City IATA picked in the other input; completion rows with this city IATA are dropped, and
     * proximity holders receive it at bind time instead.
     */
    private String mOtherSelectedIata = "";

    /*-------------------------------------------------*/
    /*--------------- Constructors --------------------*/
    /*-------------------------------------------------*/
    public InputCityListingView(Context context) {
        super(context);
    }

    public InputCityListingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputCityListingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /*-------------------------------------------------*/
    /*--------------- Overrides override --------------*/
    /*-------------------------------------------------*/
    @Override
    protected void initRecycler() {
        // Called from the base constructor before this class's field initializers run, so it must
        // not rely on fields such as mPlaces; hiding everything keeps the list blank until the
        // first update.
        super.initRecycler();
        hideAllViews();
    }

    @Override
    protected void request(boolean forceReloadAll) {
        // A pending request makes this a no-op; update clears the flag first, so a new search
        // always gets through.
        if (!mIsRequestPending) {
            clearData();
            showOnlyLoadingView();

            if (mIsProximityRequest) {
                mIsRequestPending = true;
                mRequestDisposable = EraObservable.getGeoCities(mLatitude, mLongitude).subscribeWith(new ProximityObserver());
            } else if (!TextUtils.isEmpty(mSearchText)) {
                mIsRequestPending = true;
                mRequestDisposable = CompletionObservable.getFlight(mSearchText).subscribeWith(new InputObserver());
            } else {
                // Outside proximity mode with an empty search text, nothing is requested, the
                // pending flag stays false and every view stays hidden.
                hideAllViews();
            }
        }
    }

    @Override
    protected int getAdapterEmptyViewId() {
        return R.layout.view_base_empty;
    }

    @Override
    protected int getAdapterCellViewType(DataContainer container, int position) {
        return mIsProximityRequest ? TYPE_PROXIMITY : TYPE_COMPLETION;
    }

    @Override
    protected int getAdapterCellViewLayoutId(int viewType) {
        return (viewType == TYPE_PROXIMITY) ? R.layout.adapter_input_city_proximity : R.layout.adapter_input_city_input;
    }

    @Override
    protected RecyclerView.ViewHolder getAdapterCellViewHolder(View cellView, ViewGroup parent, int viewType) {
        return (viewType == TYPE_PROXIMITY) ? new InputCityProximityViewHolder(cellView) : new InputCityInputViewHolder(cellView);
    }

    @Override
    protected void onAdapterBindRealData(RecyclerView.ViewHolder holder, Parcelable data, int positionInData) {
        // Both the holder type and the data type are checked, so a row whose data does not match
        // its holder is left unbound.
        if (holder instanceof InputCityInputViewHolder && data instanceof Place) {
            ((InputCityInputViewHolder) holder).bind((Place) data, mIsStart, mRawSearchText);
        } else if (holder instanceof InputCityProximityViewHolder && data instanceof GeoCity) {
            ((InputCityProximityViewHolder) holder).bind((GeoCity) data, mIsStart, mOtherSelectedIata);
        }
    }

    @Override
    protected Class<?> getInnerDataClass() {
        return mIsProximityRequest ? GeoCity.class : Place.class;
    }

    @Override
    public void onDestroy() {
        // Cancels any request still running, so its observer cannot touch the view after destroy.
        if (mRequestDisposable != null) {
            mRequestDisposable.dispose();
        }
        super.onDestroy();
    }

    /*-------------------------------------------------*/
    /*--------------- Class Entry point ---------------*/
    /*-------------------------------------------------*/
    public void setStart(boolean start) {
        mIsStart = start;
    }

    // Set list content to completion result (checking type if it's start or return)
    public void updateCompletion(String searchText) {
        // The mode is set after the text but before update, because request reads both.
        setSearchText(searchText);
        mIsProximityRequest = false;
        update();
    }

    // Set list content to proximity result (checking type if it's start or return)
    public void updateProximity(Location location) {
        setSearchText(null);
        // Only latitude and longitude are kept; request reads them when in proximity mode.
        mLatitude = location.getLatitude();
        mLongitude = location.getLongitude();
        mIsProximityRequest = true;
        update();
    }

    // Only filter current completion list by filterText
    public void filterCompletionList(String filterText) {
        setSearchText(filterText);
        // While a request is pending, only the text is stored; the arriving completion response
        // then filters with this newest text, even though the query was sent with the older one.
        if (!mIsRequestPending) {
            filterAndLoad();
        }
    }

    // Set iata from the other input city
    public void setOtherSelectedIata(String iata) {
        mOtherSelectedIata = iata;
    }

    /*-------------------------------------------------*/
    /*--------------- Class private methods -----------*/
    /*-------------------------------------------------*/
    private void setSearchText(@Nullable String searchText) {
        // Null or empty text is stored unchanged; otherwise the matching copy has accents removed
        // through StringUtil and is lowercased, so "PARIS" is matched as "paris" while "PARIS" is
        // still shown.
        mRawSearchText = searchText;
        mSearchText = searchText;
        if (!TextUtils.isEmpty(mSearchText)) {
            mSearchText = StringUtil.removeAccents(mSearchText).toLowerCase();
        }
    }

    private void update() {
        // Disposing first keeps a response for the previous text or location from loading after
        // the new request starts.
        if (mRequestDisposable != null) {
            mRequestDisposable.dispose();
        }
        // Cleared so the guard in request does not skip the new request just because the disposed
        // one never completed.
        mIsRequestPending = false;
        resetData();
        requestPage(true);
    }

    private void filterAndLoad() {
        // Filtering reads the cached mPlaces before the adapter is reset; onPageLoaded then clears
        // the pending flag and shows the content view.
        List<Place> filteredPlaces = filter();
        resetData();
        onPageLoaded(filteredPlaces);
    }

    private List<Place> filter() {
        List<Place> places = new ArrayList<>();
        for (Place place : mPlaces) {
            // A row stays only if it contains the normalized search text and its city IATA differs
            // from the other input's.
            if (place.contains(mSearchText) && isPlaceDifferentFromOtherSelectedPlace(place)) {
                places.add(place);
            }
        }
        return places;
    }

    private boolean isPlaceDifferentFromOtherSelectedPlace(Place place) {
        return !place.getCityIata().equals(mOtherSelectedIata);
    }

    private List<Place> buildPlaces(ApiResultMev apiResultMev) {
        List<Place> places = new ArrayList<>();

        // Each city becomes one row, followed by one row per airport, in response order; a city
        // with two airports yields three rows.
        for (MevCity city : apiResultMev.getCities()) {
            String cityText = getCityText(city);
            places.add(new Place(city, cityText));

            for (MevAirport airport : city.getAirports()) {
                String airportText = getAirportText(city, airport);
                places.add(new Place(city, airport, airportText));
            }
        }

        return places;
    }

    private String getCityText(MevCity city) {
        // A city without airports shows its own code in its label; a city with airports omits it,
        // since each of its airport rows shows an airport code.
        return (city.getAirports().isEmpty()) ? getContext().getString(R.string.city_input_item_input_city, city.getName(), city.getCountry(), city.getCode()) : getContext().getString(R.string.city_input_item_input_city_airport, city.getName(), city.getCountry());
    }

    private String getAirportText(MevCity city, MevAirport airport) {
        return getContext().getString(R.string.city_input_item_input_airport, city.getName(), airport.getName(), airport.getCode());
    }

    private void tagScreenCompletion() {
        // The screen tag name depends on whether this list serves the start input or the return
        // input.
        if (mIsStart) {
            TagManager.loca().tagScreen("Select_From_Search_Results");
        } else {
            TagManager.loca().tagScreen("Select_Return_Search_Results");
        }
    }

    /*-------------------------------------------------*/
    /*--------------- Inner classes -------------------*/
    /*-------------------------------------------------*/
    private class ProximityObserver extends BaseObserver<ApiResultGeo> {

        @Override
        public void next(ApiResultGeo apiResultGeo) {
            // Tags go to two trackers, chosen by mIsStart like the completion tags.
            if (mIsStart) {
                TagManager.ga().screen("Select_From_Localisation").tag();
                TagManager.loca().tagScreen("Select_From_Around");
            } else {
                TagManager.ga().screen("Select_Return_Localisation").tag();
                TagManager.loca().tagScreen("Select_Return_Around");
            }

            // Proximity results are loaded as received, with no text or IATA filtering, and
            // mPlaces is left untouched.
            resetData();

            onPageLoaded(apiResultGeo.getCities());
        }

        @Override
        public void error(Throwable e) {
            // Clearing the flag lets the next update issue a new request instead of being blocked
            // by the guard in request.
            mIsRequestPending = false;
            showOnlyErrorView();
        }

    }

    private class InputObserver extends BaseObserver<ApiResultMev> {

        @Override
        public void next(ApiResultMev apiResultMev) {
            tagScreenCompletion();
            // The cache is replaced before filtering, so later filterCompletionList calls work on
            // this response.
            mPlaces = buildPlaces(apiResultMev);
            filterAndLoad();
        }

        @Override
        public void error(Throwable e) {
            // Same recovery as the proximity error path.
            mIsRequestPending = false;
            showOnlyErrorView();
        }
    }

}
