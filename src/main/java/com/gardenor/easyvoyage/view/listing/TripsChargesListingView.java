/*
 * Lists a fixed set of flights handed in at construction, with no network request. request loads
 * the stored list straight into the adapter through onPageLoaded, which also clears the pending
 * flag and shows the content view. Each cell is a data-binding holder that shares the given
 * currency, detail parameters and click observer, and receives its flight when it is bound.
 */
package com.gardenor.easyvoyage.view.listing;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.databinding.ViewTripExtraChargeItemBinding;
import com.gardenor.easyvoyage.model.Currency;
import com.gardenor.easyvoyage.model.ResultDetailParam;
import com.gardenor.easyvoyage.observers.OnClickOfferObserver;
import com.gardenor.easyvoyage.view.listing.base.ListingContainerView;
import com.gardenor.easyvoyage.view.viewholder.TripChargesViewHolder;
import com.gardenor.evcore.model.era.Flight;

import java.util.List;

/**
 * Recycler view used to display flights.
 */

public class TripsChargesListingView extends ListingContainerView {

    /**
     * Stored as the passed reference, not copied, so later changes by the caller are seen on the
     * next load.
     */
    private final List<Flight> mFlights;
    private final Currency mCurrency;
    private final ResultDetailParam mResultDetailParam;
    private final OnClickOfferObserver mOnClickOfferObserver;

    /*-------------------------------------------------*/
    /*--------------- Constructor ---------------------*/
    /*-------------------------------------------------*/
    public TripsChargesListingView(Context context,
                                   List<Flight> flights,
                                   Currency currency,
                                   ResultDetailParam resultDetailParam,
                                   OnClickOfferObserver onClickOfferObserver) {
        // The base constructor runs initRecycler before these fields are assigned, so nothing
        // reached from there may read them.
        super(context);
        mFlights = flights;
        mCurrency = currency;
        mResultDetailParam = resultDetailParam;
        mOnClickOfferObserver = onClickOfferObserver;
    }

    /*-------------------------------------------------*/
    /*--------------- Overrides override --------------*/
    /*-------------------------------------------------*/
    @Override
    protected void request(boolean forceReloadAll) {
        // No request, data are already passed by constructor
        onPageLoaded(mFlights);
    }

    @Override
    protected int getAdapterEmptyViewId() {
        // Layout for rows whose data is an EmptyParcelable, which the base class gives the empty
        // view type.
        return R.layout.view_base_empty;
    }

    @Override
    protected int getAdapterCellViewLayoutId(int viewType) {
        return R.layout.view_trip_extra_charge_item;
    }

    @Override
    protected RecyclerView.ViewHolder getAdapterCellViewHolder(View cellView, ViewGroup parent, int viewType) {
        // The holder is built from its own data-binding inflation of the same cell layout, using
        // the parent's context and not attached to the parent.
        ViewTripExtraChargeItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.view_trip_extra_charge_item,
                parent,
                false);
        return new TripChargesViewHolder(binding, mResultDetailParam, mCurrency, mOnClickOfferObserver);
    }

    /**
     * The empty placeholder cell of an empty flight list has nothing to bind.
     */
    @Override
    protected void onAdapterBindRealData(RecyclerView.ViewHolder holder, Parcelable data, int positionInData) {
        if (holder instanceof TripChargesViewHolder) {
            ((TripChargesViewHolder) holder).updateBinding(data);
        }
    }

    @Override
    protected Class<?> getInnerDataClass() {
        return null; // All datas are flights
    }
}
