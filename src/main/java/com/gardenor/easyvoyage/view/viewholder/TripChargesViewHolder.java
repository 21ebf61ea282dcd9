/*
 * Binds a Flight to a trip-charges row. The row's own view model comes from TripExtraChargesVM.
 * The card container is then rebuilt with one card-charge child view per card, in the flight's
 * sorted order. The detail parameters, currency and click observer are kept from construction and
 * passed to the view models on every bind, so a recycled holder can be rebound to any flight.
 */
package com.gardenor.easyvoyage.view.viewholder;

import android.databinding.DataBindingUtil;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.databinding.ViewCardChargeBinding;
import com.gardenor.easyvoyage.databinding.ViewTripExtraChargeItemBinding;
import com.gardenor.easyvoyage.model.Currency;
import com.gardenor.easyvoyage.model.ResultDetailParam;
import com.gardenor.easyvoyage.observers.OnClickOfferObserver;
import com.gardenor.easyvoyage.view.result.view_model.CardExtraChargeVM;
import com.gardenor.easyvoyage.view.result.view_model.TripExtraChargesVM;
import com.gardenor.easyvoyage.view.viewholder.base.BaseDataBindingViewHolder;
import com.gardenor.evcore.model.era.CardExtraCharge;
import com.gardenor.evcore.model.era.Flight;

public class TripChargesViewHolder extends BaseDataBindingViewHolder<ViewTripExtraChargeItemBinding> {

    private final ResultDetailParam mResultDetailParam;
    private final Currency currency;
    private final OnClickOfferObserver mOnClickOfferObserver;

    public TripChargesViewHolder(ViewTripExtraChargeItemBinding layoutBinding,
            ResultDetailParam resultDetailParam,
            Currency currency,
            OnClickOfferObserver onClickOfferObserver) {
        super(layoutBinding);
        mResultDetailParam = resultDetailParam;
        this.currency = currency;
        mOnClickOfferObserver = onClickOfferObserver;
    }

    @Override
    public void updateBinding(Parcelable data) {
        // The list must hand only Flight items to this holder; any other Parcelable fails here
        // with a ClassCastException.
        Flight flight = (Flight) data;
        mLayoutBinding.setViewModel(TripExtraChargesVM.getViewModel(flight,
                currency,
                mResultDetailParam,
                mOnClickOfferObserver));

        final LinearLayout container = (LinearLayout) mLayoutBinding.getRoot().findViewById(R.id.ll_cc_list);
        final LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // A recycled holder still holds the previous flight's card views, so the container is
        // emptied first; without this, card rows would pile up across binds.
        container.removeAllViews();
        for (CardExtraCharge cardExtraCharge : flight.getSortedCardsList()) {
            // attachToRoot is false: the container only supplies layout parameters, and the view
            // is attached once by the addView call below.
            final ViewCardChargeBinding viewDataBinding = (ViewCardChargeBinding) DataBindingUtil.inflate(
                    inflater,
                    R.layout.view_card_charge,
                    container,
                    false);
            // Each card view model also gets the flight's cents value along with the shared
            // currency.
            viewDataBinding.setViewModel(
                    CardExtraChargeVM.getCardExtraChargeVM(cardExtraCharge, currency, flight.getCents()));
            container.addView(viewDataBinding.getRoot());
        }
    }
}
