/*
 * Supplies a data-bound view of one flight's prices, partner logo and offer link. Each price
 * getter reads a cent amount from the Flight, formats it through PriceUtil and wraps it with the
 * currency symbol in a string resource. The search parameters supply the passenger count and the
 * analytics context for the offer click.
 */
package com.gardenor.easyvoyage.view.result.view_model;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.analytics.ga.GACustomDimBuilder;
import com.gardenor.easyvoyage.model.Currency;
import com.gardenor.easyvoyage.model.ResultDetailParam;
import com.gardenor.easyvoyage.observers.OnClickOfferObserver;
import com.gardenor.easyvoyage.util.IntentUtil;
import com.gardenor.easyvoyage.view.base.BaseViewModel;
import com.gardenor.evcore.model.era.Flight;
import com.gardenor.evcore.util.PriceUtil;

public class TripExtraChargesVM extends BaseViewModel
{

    private final Flight mFlight;
    private final Currency mCurrency;
    private final ResultDetailParam mResultDetailParam;
    private final OnClickOfferObserver mOnClickOfferObserver;

    private TripExtraChargesVM(Flight flight, Currency currency, ResultDetailParam resultDetailParam, OnClickOfferObserver onClickOfferObserver)
    {
        mFlight = flight;
        mCurrency = currency;
        mResultDetailParam = resultDetailParam;
        mOnClickOfferObserver = onClickOfferObserver;
    }

    /**
     * The only way to build the model, since the constructor is private.
     */
    public static TripExtraChargesVM getViewModel(Flight flight, Currency currency, ResultDetailParam resultDetailParam, OnClickOfferObserver onClickOfferObserver)
    {
        return new TripExtraChargesVM(flight, currency, resultDetailParam, onClickOfferObserver);
    }

    public String getPriceIncludingCharges(Context context)
    {
        String priceIncludingCharges = PriceUtil.getFormattedFromCents(PriceUtil.getFormatWithoutCents(), mFlight.getCbCents());
        return context.getString(R.string.simple_price_string, priceIncludingCharges, mCurrency.getCurrencySymbol());
    }

    public String getPriceExcludingCharges(Context context)
    {
        String priceExcludingCharges = PriceUtil.getFormattedFromCents(PriceUtil.getFormatWithoutCents(), mFlight.getPrixSansFraisCents());
        return context.getString(R.string.simple_price_string, priceExcludingCharges, mCurrency.getCurrencySymbol());
    }

    /**
     * Data binding calls this for any view whose layout sets app:image; it loads the URL with
     * Glide and scales the image to fit inside the ImageView.
     */
    @BindingAdapter({"app:image"})
    public static void loadImage(ImageView imageView, String imageUrl)
    {
        Glide.with(imageView.getContext())
                .load(imageUrl)
                .fitCenter()
                .into(imageView);
    }

    public String getPartnerLogoUrl()
    {
        return mFlight.getPartnerLogoUrl();
    }

    public String getOtherCharges(Context context)
    {
        // Charges are the flight's cent total minus getPrixSansFrais scaled to cents and rounded.
        // For example, 12550 cents against 110.0 gives 12550 - 11000 = 1550 cents.
        long charges = mFlight.getCents() - Math.round(100 * mFlight.getPrixSansFrais());
        String otherCharges = PriceUtil.getFormattedFromCents(PriceUtil.getFormatWithoutCents(), charges);
        return context.getString(R.string.simple_price_string, otherCharges, mCurrency.getCurrencySymbol());
    }

    public String getTotalPerPerson(Context context)
    {
        // Unlike the other getters, this one appends the symbol directly. The result becomes one
        // argument of the per-person string, alongside the total seat count from the search.
        String pricePerPersonIncludingCharges = PriceUtil.getFormattedFromCents(PriceUtil.getFormatWithoutCents(), mFlight.getCbCents()) + mCurrency.getCurrencySymbol();
        int totalPassengers = mResultDetailParam.getSearchParam().getPassengerParam().getTotalSeats();
        return context.getString(R.string.trip_total_per_pers_incl_charges, pricePerPersonIncludingCharges, totalPassengers);
    }


    public void onClickViewOffer(View view)
    {
        // The observer, when given, tags the click and opens the browser itself.
        if (mOnClickOfferObserver != null)
        {
            mOnClickOfferObserver.onClickSeeOffer(mFlight.getUrlInfos(), mResultDetailParam);
            return;
        }
        // Without an observer the click is handled here: analytics dimensions are built from the
        // result parameters and passed, with the offer URL info, to open the browser.
        SparseArray<String> gaDims = new GACustomDimBuilder()
                .buildClickOfferResult(view.getContext(), mResultDetailParam)
                .build();
        IntentUtil.openBrowserOffer(view.getContext(), mFlight.getUrlInfos(), gaDims);
    }

    public int getNoCardsTextVisibility()
    {
        // The no-cards message shows only when the flight has no card extra charges.
        return mFlight.getCardExtraCharges().isEmpty() ? View.VISIBLE : View.GONE;
    }
}
