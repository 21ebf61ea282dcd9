/*
 * Formats one card extra charge for display: the card's name, the charge on its own, and the trip
 * price with the charge added. Each price is a localized price string with the currency symbol.
 * Both prices convert the charge to cents the same way, so the two figures stay consistent with
 * each other.
 */
package com.gardenor.easyvoyage.view.result.view_model;

import android.content.Context;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.model.Currency;
import com.gardenor.easyvoyage.view.base.BaseViewModel;
import com.gardenor.evcore.model.era.CardExtraCharge;
import com.gardenor.evcore.util.PriceUtil;

public class CardExtraChargeVM extends BaseViewModel
{

    private final CardExtraCharge mCardExtraCharge;
    private final Currency currency;
    /**
     * Trip price in cents before any card charge; getFullTripPrice adds the charge to it.
     */
    private final long priceWithoutCardCents;


    public CardExtraChargeVM(CardExtraCharge cardExtraCharge, Currency currency, long priceWithoutCardCents)
    {
        mCardExtraCharge = cardExtraCharge;
        this.currency = currency;
        this.priceWithoutCardCents = priceWithoutCardCents;
    }

    public static CardExtraChargeVM getCardExtraChargeVM(CardExtraCharge cardExtraCharge, Currency currency, long priceWithoutCardInCents)
    {
        return new CardExtraChargeVM(cardExtraCharge, currency, priceWithoutCardInCents);
    }


    public String getCardName()
    {
        return mCardExtraCharge.getLongName();
    }

    public String getFullTripPrice(Context context)
    {
        // The charge is scaled to cents and rounded before adding. For example, a charge of 12.5
        // with a base of 8000 cents gives 1250 + 8000 = 9250 cents.
        long totalPrice = priceWithoutCardCents + Math.round(100 * mCardExtraCharge.getPrice());
        String fullTripPrice = PriceUtil.getFormattedFromCents(PriceUtil.getFormatWithoutCents(), totalPrice);
        return context.getString(R.string.simple_price_string, fullTripPrice, currency.getCurrencySymbol());
    }

    public String getCardExtraCharge(Context context)
    {
        String cardExtraCharge = PriceUtil.getFormattedFromCents(PriceUtil.getFormatWithoutCents(), Math.round(100 * mCardExtraCharge.getPrice()));
        return context.getString(R.string.simple_price_string, cardExtraCharge, currency.getCurrencySymbol());
    }
}
