/*
 * Renders an hour filter with a departure and an arrival city tab and three time-of-day options
 * (morning, afternoon, evening), and edits a shared HourRangeFilter in place. Tapping a city tab
 * recolours both tabs, swaps the description text, clears the three options and re-selects those
 * found in that city's included-range list. Tapping an option flips its flag, swaps its
 * background, adds or removes the matching RangeFilter in the list of the active city, and passes
 * the whole filter to the OnHourChangedListener. setHours must be called before any tab or option
 * is tapped, because those paths dereference mHourRangeFilter without a null check.
 */
package com.gardenor.easyvoyage.view.filter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.model.HourRangeFilter;
import com.gardenor.easyvoyage.view.base.EVLinearLayout;
import com.gardenor.evcore.model.era.filter.RangeFilter;

import java.util.List;

public class HourFilterView extends EVLinearLayout {

    @BindView(R.id.view_filter_hour_title)
    TextView mTitleView;

    @BindView(R.id.view_filter_hour_city_departure)
    RelativeLayout mDepartureLayout;

    @BindView(R.id.view_filter_hour_city_title_departure)
    TextView mDepartureTitleView;

    @BindView(R.id.view_filter_hour_city_value_departure)
    TextView mDepartureValueView;

    @BindView(R.id.view_filter_hour_city_arrival)
    RelativeLayout mArrivalLayout;

    @BindView(R.id.view_filter_hour_city_title_arrival)
    TextView mArrivalTitleView;

    @BindView(R.id.view_filter_hour_city_value_arrival)
    TextView mArrivalValueView;

    @BindView(R.id.view_filter_hour_description)
    TextView mDescriptionView;

    @BindView(R.id.view_filter_hour_options_morning)
    TextView mOptionMorningView;

    @BindView(R.id.view_filter_hour_options_afternoon)
    TextView mOptionAfternoonView;

    @BindView(R.id.view_filter_hour_options_evening)
    TextView mOptionEveningView;

    /**
     * Raw XML attribute values, held from initFromAttrs until initView applies them; a null or
     * empty value leaves the layout's own text or icon in place.
     */
    private String mAttrTitleText, mAttrDescriptionText;
    private Drawable mAttrTitleIcon;
    /**
     * The same instance the caller passed to setHours; option clicks change its lists directly and
     * the listener receives this same object, not a copy.
     */
    private HourRangeFilter mHourRangeFilter;
    /**
     * Decides which list switchOptionRange edits; it starts true, so option taps before any tab
     * tap change the departure ranges.
     */
    private boolean mIsDepartureSelected = true; //default
    private OnHourChangedListener mHourChangedListener;
    /**
     * Each flag mirrors the background of its option view: clicks flip it, selectOption sets it to
     * true and clearOptions resets all three to false.
     */
    private boolean mIsMorningSelected, mIsAfternoonSelected, mIsEveningSelected;

    public HourFilterView(Context context) {
        super(context);
    }

    public HourFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HourFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_filter_hour;
    }

    @Override
    public void initLayoutParams() {
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void initFromAttrs(AttributeSet attrs) {
        // Indexes 0, 1 and 2 are positions in the HourFilterView styleable array, so they must
        // follow the order the attributes are declared in there.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.HourFilterView);
        mAttrTitleIcon        = ta.getDrawable(0);
        mAttrTitleText        = ta.getString(1);
        mAttrDescriptionText  = ta.getString(2);
        // TypedArray is a shared, pooled object and must be recycled once read; the values above
        // are already copied into fields.
        ta.recycle();
    }

    @Override
    public void initView() {
        super.initView();
        // Uses the fields filled by initFromAttrs and the bound child views, so both must be ready
        // before this runs.
        setTitleIcon(mAttrTitleIcon);
        setTitleText(mAttrTitleText);
        setDescriptionText(mAttrDescriptionText);
        setCityDepartureListener();
        setCityArrivalListener();
        setOptionMorningListener();
        setOptionAfternoonListener();
        setOptionEveningListener();
    }

    public void setOnHourChangedListener(OnHourChangedListener listener) {
        this.mHourChangedListener = listener;
    }

    /**
     * Shows the departure ranges, matching the default departure selection; it only marks options
     * as selected and never clears one.
     */
    public void setHours(HourRangeFilter hourRangeFilter) {
        this.mHourRangeFilter = hourRangeFilter;
        updateOptions(mHourRangeFilter.getDepartureIncludedRanges());
    }

    public void setPlaces(String departurePlace, String arrivalPlace) {
        mDepartureValueView.setText(departurePlace);
        mArrivalValueView.setText(arrivalPlace);
    }

    /**
     * An empty or null text is ignored, so the title set in the layout stays.
     */
    public void setTitleText(String leftText) {
        if (!TextUtils.isEmpty(leftText)) {
            mTitleView.setText(leftText);
        }
    }

    public void setTitleIcon(Drawable icon) {
        if (icon != null) {
            mTitleView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
    }

    public void setDescriptionText(String description) {
        if (!TextUtils.isEmpty(description)) {
            mDescriptionView.setText(description);
        }
    }

    private void setCityDepartureListener() {
        mDepartureLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDeparture();
            }
        });
    }

    private void setCityArrivalListener() {
        mArrivalLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectArrival();
            }
        });
    }

    private void selectDeparture() {
        mIsDepartureSelected = true;

        updateDeparture(new CitySelectedColors());
        mDescriptionView.setText(R.string.filter_hour_description_departure);
        updateArrival(new CityUnselectedColors());

        // clearOptions must run first because updateOptions can only turn options on; without it,
        // options chosen for arrival would stay lit on the departure tab.
        clearOptions();
        updateOptions(mHourRangeFilter.getDepartureIncludedRanges());
    }

    private void updateDeparture(CityColors colors) {
        // getBackgroundColor returns a colour resource id, which setBackgroundResource loads as a
        // colour drawable; the text colours are resolved to ARGB values through ContextCompat.
        mDepartureLayout.setBackgroundResource(colors.getBackgroundColor());
        mDepartureTitleView.setTextColor(ContextCompat.getColor(getContext(), colors.getTitleColor()));
        mDepartureValueView.setTextColor(ContextCompat.getColor(getContext(), colors.getValueColor()));
    }

    private void selectArrival() {
        mIsDepartureSelected = false;

        // Mirror of selectDeparture: from here on, option taps edit the arrival list because
        // mIsDepartureSelected is now false.
        updateArrival(new CitySelectedColors());
        mDescriptionView.setText(R.string.filter_hour_description_arrival);
        updateDeparture(new CityUnselectedColors());

        clearOptions();
        updateOptions(mHourRangeFilter.getArrivalIncludedRanges());
    }

    private void clearOptions() {
        mIsMorningSelected = false;
        mIsAfternoonSelected = false;
        mIsEveningSelected = false;

        switchOptionShape(mOptionMorningView, false);
        switchOptionShape(mOptionAfternoonView, false);
        switchOptionShape(mOptionEveningView, false);
    }

    /**
     * An empty list leaves all options unselected; entries that are null or not one of the three
     * constants are skipped by selectOption.
     */
    private void updateOptions(List<RangeFilter> ranges) {
        for (RangeFilter range : ranges) {
            selectOption(range);
        }
    }

    private void updateArrival(CityColors colors) {
        mArrivalLayout.setBackgroundResource(colors.getBackgroundColor());
        mArrivalTitleView.setTextColor(ContextCompat.getColor(getContext(), colors.getTitleColor()));
        mArrivalValueView.setTextColor(ContextCompat.getColor(getContext(), colors.getValueColor()));
    }

    private void setOptionMorningListener() {
        mOptionMorningView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before onClickOption so the new state drives both the
                // background and the list edit; for example, a first morning tap sets it to true,
                // shows the selected shape, adds MORNING to the active list and notifies.
                mIsMorningSelected = !mIsMorningSelected;
                onClickOption(mOptionMorningView, RangeFilter.MORNING, mIsMorningSelected);
            }
        });
    }

    private void setOptionAfternoonListener() {
        mOptionAfternoonView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsAfternoonSelected = !mIsAfternoonSelected;
                onClickOption(mOptionAfternoonView, RangeFilter.AFTERNOON, mIsAfternoonSelected);
            }
        });
    }

    private void setOptionEveningListener() {
        mOptionEveningView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsEveningSelected = !mIsEveningSelected;
                onClickOption(mOptionEveningView, RangeFilter.EVENING, mIsEveningSelected);
            }
        });
    }

    private void onClickOption(TextView optionView, RangeFilter rangeFilter, boolean isSelected) {
        // Order: the view is redrawn, then the list is changed, and only then the listener is
        // told, so it always sees the list already updated.
        switchOptionShape(optionView, isSelected);
        switchOptionRange(rangeFilter, isSelected);
        notifyHourChanged();
    }

    /**
     * equals is called on the constant, so a null would be safe there too; the outer check just
     * skips null entries.
     */
    private void selectOption(@Nullable RangeFilter rangeFilter) {
        if (rangeFilter != null) {
            if (RangeFilter.MORNING.equals(rangeFilter)) {
                mIsMorningSelected = true;
                switchOptionShape(mOptionMorningView, true);
            } else if (RangeFilter.AFTERNOON.equals(rangeFilter)) {
                mIsAfternoonSelected = true;
                switchOptionShape(mOptionAfternoonView, true);
            } else if (RangeFilter.EVENING.equals(rangeFilter)) {
                mIsEveningSelected = true;
                switchOptionShape(mOptionEveningView, true);
            }
        }
    }

    private void switchOptionShape(TextView optionView, boolean isSelected) {
        int shape;
        if (isSelected) {
            shape = R.drawable.shape_option_selected;
        } else {
            shape = R.drawable.shape_option_unselected;
        }
        optionView.setBackgroundResource(shape);
    }

    /**
     * Which list is edited depends only on the tab flag, so the three option flags must have been
     * reloaded by the last tab tap for the add or remove to match what is shown.
     */
    private void switchOptionRange(RangeFilter rangeFilter, boolean isSelected) {
        if (mIsDepartureSelected) {
            updateIncludedRanges(mHourRangeFilter.getDepartureIncludedRanges(), isSelected, rangeFilter);
        } else {
            updateIncludedRanges(mHourRangeFilter.getArrivalIncludedRanges(), isSelected, rangeFilter);
        }
    }

    /**
     * remove(Object) drops only the first equal entry; adding happens only when the flag goes from
     * false to true, so while flags and list stay in step each range appears at most once.
     */
    private void updateIncludedRanges(List<RangeFilter> rangeFilters, boolean isSelected, RangeFilter rangeFilter) {
        if (isSelected) {
            rangeFilters.add(rangeFilter);
        } else {
            rangeFilters.remove(rangeFilter);
        }
    }

    /**
     * With no listener set, the filter is still changed; only the notification is skipped.
     */
    private void notifyHourChanged() {
        if (mHourChangedListener != null) {
            mHourChangedListener.onHourRangeChanged(mHourRangeFilter);
        }
    }

    /**
     * Listener
     */

    public interface OnHourChangedListener {
        /**
         * Receives the same HourRangeFilter passed to setHours after each option tap; tab taps do
         * not call it.
         */
        void onHourRangeChanged(HourRangeFilter hourRangeFilter);
    }

    /**
     * Colors
     */

    private static class CitySelectedColors extends CityColors {

        @Override
        int getBackgroundColor() {
            return R.color.view_filter_hour_city_bg_selected;
        }

        @Override
        int getTitleColor() {
            return R.color.view_filter_hour_city_title_selected;
        }

        @Override
        int getValueColor() {
            return R.color.view_filter_hour_city_value_selected;
        }
    }

    /**
     * Colour resources for the tab that is not chosen.
     */
    private static class CityUnselectedColors extends CityColors {

        @Override
        int getBackgroundColor() {
            return R.color.view_filter_hour_city_bg_unselected;
        }

        @Override
        int getTitleColor() {
            return R.color.view_filter_hour_city_title_unselected;
        }

        @Override
        int getValueColor() {
            return R.color.view_filter_hour_city_value_unselected;
        }
    }

    /**
     * Groups the three colour resource ids that updateDeparture and updateArrival apply to a tab's
     * background, title and value.
     */
    private static abstract class CityColors {

        @ColorRes
        abstract int getBackgroundColor();

        @ColorRes
        abstract int getTitleColor();

        @ColorRes
        abstract int getValueColor();
    }
}
