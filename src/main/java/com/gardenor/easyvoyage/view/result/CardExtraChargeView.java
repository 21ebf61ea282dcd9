/*
 * Shows one card surcharge: the card's long name, and its TTC price followed by the symbol for the
 * given currency. It has only a programmatic constructor, so it is built in code from a
 * CardExtraCharge and a currency code rather than from layout attributes.
 */
package com.gardenor.easyvoyage.view.result;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.util.CurrencyUtil;
import com.gardenor.easyvoyage.view.base.EVFrameLayout;
import com.gardenor.evcore.model.era.CardExtraCharge;

public class CardExtraChargeView extends EVFrameLayout {

    @BindView(R.id.tv_price_with_cc_charge)
    TextView mTvPriceWithCcCharge;

    @BindView(R.id.tv_cc_charge)
    TextView mTvCcCharge;

    @BindView(R.id.tv_card_name)
    TextView mTvCardName;


    private final CardExtraCharge mCardExtraCharge;
    private final String          mCurrency;

    /**
     * Both fields are assigned before bindCharge because it reads them; bindCharge also writes to
     * the bound text views, which must be set by the end of super(context).
     */
    public CardExtraChargeView(Context context, CardExtraCharge cardExtraCharge, String currency) {
        super(context);
        mCardExtraCharge = cardExtraCharge;
        mCurrency = currency;
        bindCharge();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_card_charge;
    }

    @Override
    public void initLayoutParams() { }

    private void bindCharge() {
        mTvCardName.setText(mCardExtraCharge.getLongName());
        // simple_price_string takes the formatted price first and the currency symbol second.
        mTvCcCharge.setText(getContext().getString(R.string.simple_price_string,
                mCardExtraCharge.getFormattedPriceTTC(),
                CurrencyUtil.getCurrencySymbol(mCurrency)));
    }
}
