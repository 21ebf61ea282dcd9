/*
 * Fills one list row from a saved Alert: the arrival and departure cities, the dates, the price
 * and its change, and the travel class. bind() stores the alert, its search parameters and the
 * listener in fields, then runs the bind steps. The click and check listeners read those fields
 * later, so they always act on the alert most recently bound to this recycled row. In delete mode,
 * a checkbox replaces the chevron and reports each toggle to the listener, and a row tap does
 * nothing. Otherwise a tap opens the results screen for the alert's saved search.
 */
package com.gardenor.easyvoyage.view.viewholder;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.activity.InputClassActivity;
import com.gardenor.easyvoyage.activity.ResultActivity;
import com.gardenor.easyvoyage.model.Alert;
import com.gardenor.easyvoyage.model.InputClassParam;
import com.gardenor.easyvoyage.model.InputDateParam;
import com.gardenor.easyvoyage.model.Place;
import com.gardenor.easyvoyage.model.SearchParam;
import com.gardenor.easyvoyage.util.CurrencyUtil;
import com.gardenor.easyvoyage.util.DateUtil;
import com.gardenor.easyvoyage.util.Spannables;
import com.gardenor.easyvoyage.view.calendar.picker.model.CalendarDay;
import com.gardenor.easyvoyage.view.viewholder.base.EVBaseViewHolder;

import java.text.NumberFormat;

public class AlertViewHolder extends EVBaseViewHolder {

    @BindView(R.id.adapter_alert_content)
    RelativeLayout mContentView;
    @BindView(R.id.adapter_alert_arrival)
    TextView mArrivalView;
    @BindView(R.id.adapter_alert_departure)
    TextView mDepartureView;
    @BindView(R.id.adapter_alert_dates)
    TextView mDatesView;
    @BindView(R.id.adapter_alert_price)
    TextView mPriceView;
    @BindView(R.id.adapter_alert_class)
    TextView mClassView;
    @BindView(R.id.adapter_alert_chevron)
    ImageView mChevronView;
    @BindView(R.id.adapter_alert_checkbox)
    AppCompatCheckBox mCheckBox;
    @BindView(R.id.tv_adapter_alert_price_variation)
    TextView tvPriceVariation;
    @BindView(R.id.tv_adapter_alert_updated_price)
    TextView tvUpdatedPrice;

    /**
     * Written only by bind(). The listeners read these fields at event time rather than capturing
     * them, so they reflect the latest bind.
     */
    private SearchParam mSearchParam;
    private Alert mAlert;
    private OnCheckDeleteAlertListener mOnCheckDeleteAlertListener;

        public AlertViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(@NonNull Alert alert, boolean isDeleteActivated,@NonNull OnCheckDeleteAlertListener listener) {
        mAlert = alert;
        mSearchParam = alert.getSearchParam();
        mOnCheckDeleteAlertListener = listener;
        // The checkbox is set up first. Its reset to unchecked happens while no listener is
        // attached, so rebinding never reports a spurious removal.
        bindCheckBox(isDeleteActivated);
        bindContent(isDeleteActivated);
        bindCityArrival();
        bindCityDeparture();
        bindDates();
        bindPrice();
        bindClass();
    }

    private void bindCheckBox(boolean isDeleteActivated){
        // The previous listener is detached first, so resetting a recycled box reports nothing.
        mCheckBox.setOnCheckedChangeListener(null);
        // Both branches clear the check, so a recycled row never shows a selection made for an
        // earlier alert, even when delete mode is off and the box is hidden.
        if(isDeleteActivated){
            mCheckBox.setChecked(false);
            mCheckBox.setVisibility(View.VISIBLE);
            mChevronView.setVisibility(View.GONE);
        }else{
            mCheckBox.setVisibility(View.GONE);
            mCheckBox.setChecked(false);
            mChevronView.setVisibility(View.VISIBLE);
        }
        // Reattached only after the reset above, so only a user toggle reaches the listener.
        bindCheckBoxListener();
    }

    private void bindCheckBoxListener(){
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // A box can be checked and unchecked repeatedly, so the listener may get add
                    // and remove calls for the same alert in turn.
                    mOnCheckDeleteAlertListener.onAddAlertToDelete(mAlert);
                }else{
                    mOnCheckDeleteAlertListener.onRemoveAlertToDelete(mAlert);
                }
            }
        });
    }



    /**
     * isDeleteActivated is captured at bind time. A row bound in delete mode ignores taps until it
     * is rebound with delete mode off.
     */
    private void bindContent(final boolean isDeleteActivated) {
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity != null) {
                   if(!isDeleteActivated){
                       ResultActivity.openMe(activity, mSearchParam);
                    }
                }
            }
        });
    }

    private void bindCityArrival() {
        // The arrival text is taken from the search's return place.
        Place place = mSearchParam.getReturnPlace();
        mArrivalView.setText(place.getCityName());
    }

    private void bindCityDeparture() {
        String cityName = mSearchParam.getStartPlace().getCityName();
        String departure = getString(R.string.alert_item_departure, cityName);
        mDepartureView.setText(Spannables.applyTitleValueColor(getContext(), departure));
    }

    private void bindDates() {
        InputDateParam param = mSearchParam.getDateParam();
        String startDate = getDate(param.getFirstDay());
        String returnDate = getDate(param.getLastDay());

        String textDate;
        // getDate returns null when the last day is null. TextUtils.isEmpty then picks the
        // start-only string instead of the start/return one.
        if (TextUtils.isEmpty(returnDate)) {
            textDate = getString(R.string.alert_item_date_start, startDate);
        } else {
            textDate = getString(R.string.alert_item_date_start_return, startDate, returnDate);
        }

        mDatesView.setText(Spannables.applyTitleValueColor(getContext(), textDate));
    }

    private String getDate(CalendarDay day) {
        // Formats the day's calendar with the pattern dd MMM yyyy. A null day gives null rather
        // than an empty string.
        return day != null ? DateUtil.getDate("dd MMM yyyy", day.getCalendar()) : null;
    }

    private void bindPrice() {
        String currencySymbol = CurrencyUtil.getCurrencySymbol(mAlert.getCurrency());

        // The integer formatter rounds away any fraction and groups thousands the locale's way.
        // For example, 1234 shows as 1,234 in an English locale.
        NumberFormat numberFormat = NumberFormat.getIntegerInstance();
        String priceInt = numberFormat.format(mAlert.getUpdatedPriceInUnit());
        String textPrice = getString(R.string.alert_item_price, priceInt, currencySymbol);
        mPriceView.setText(Spannables.applyTitleValueColor(getContext(), textPrice));

        // Unlike the summary line above, the updated price is passed to simple_price unformatted.
        String currentPriceText = getString(R.string.simple_price, mAlert.getUpdatedPriceInUnit(), currencySymbol);
        tvUpdatedPrice.setText(currentPriceText);

        String priceVariationText;
        // The variation is divided by 100 and rounded half up. For example, 1250 becomes 12.5 and
        // rounds to 13, while -1250 becomes -12.5 and rounds to -12.
        long priceVariation = Math.round(mAlert.getPriceVariation()/100f);
        // Zero counts as a drop: an unchanged price also gets the positive colour and the drop
        // icon. A negative value keeps its minus sign inside the plain simple_price text.
        if(priceVariation <= 0){
            tvUpdatedPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.price_change_positive));
            priceVariationText = getString(R.string.simple_price, priceVariation, currencySymbol);
            tvPriceVariation.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_price_drop, 0, 0, 0);
        }else{
            tvUpdatedPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.price_standard));
            priceVariationText = getString(R.string.alert_item_price_variation_positive, priceVariation, currencySymbol);
            tvPriceVariation.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_price_rise, 0, 0, 0);
        }
        tvPriceVariation.setText(priceVariationText);
    }

    private void bindClass() {
        InputClassParam param = mSearchParam.getClassParam();
        // A label id of 0 means no label. The class text is then cleared, so a recycled row does
        // not keep its previous class text.
        int labelId = InputClassActivity.getClassLabelId(param.getTravelerClass());
        if (labelId != 0) {
            String text = getString(R.string.alert_item_class, getString(labelId));
            mClassView.setText(Spannables.applyTitleValueColor(getContext(), text));
        } else {
            mClassView.setText(null);
        }
    }


    /**
     * Reports each checkbox toggle in delete mode with the alert bound to that row at the time.
     */
    public interface OnCheckDeleteAlertListener {
        void onAddAlertToDelete(Alert alert);
        void onRemoveAlertToDelete(Alert alert);
    }
}
