/*
 * Renders one past search as a white row: the return city as the title, a description built from
 * the start city and the formatted start and optional return dates, and an alert icon. The icon
 * shows whether the search's criteria are stored as an alert. setHistoricSearch is the single
 * entry point, and it stores the search first because getDescription and setAlertIconState both
 * read it from the field.
 */
package com.gardenor.easyvoyage.view.search;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.data.AlertPref;
import com.gardenor.easyvoyage.model.HistoricSearch;
import com.gardenor.easyvoyage.model.InputDateParam;
import com.gardenor.easyvoyage.model.Place;
import com.gardenor.easyvoyage.util.DateUtil;
import com.gardenor.easyvoyage.view.base.EVRelativeLayout;
import com.gardenor.easyvoyage.view.calendar.picker.model.CalendarDay;

public class ItemSearchHistoricView extends EVRelativeLayout {

    @BindView(R.id.view_historic_item_icon)
    ImageView mIcon;

    @BindView(R.id.view_historic_item_city_return)
    TextView mCityReturn;

    @BindView(R.id.view_historic_item_description)
    TextView mDescription;

    private HistoricSearch mSearch;

    public ItemSearchHistoricView(Context context) {
        super(context);
    }

    public ItemSearchHistoricView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemSearchHistoricView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_historic_search_item;
    }

    @Override
    public void initLayoutParams() {
        setBackgroundColor(Color.WHITE);
    }

    /**
     * The search param, its start and return places and its date param must all be non-null, since
     * each is dereferenced without a check.
     */
    public void setHistoricSearch(@NonNull HistoricSearch search) {
        mSearch = search;
        Place placeReturn = mSearch.getSearchParam().getReturnPlace();

        mCityReturn.setText(placeReturn.getCityName());
        mDescription.setText(getDescription());
        setAlertIconState();
    }

    private String getDescription() {
        Place placeStart = mSearch.getSearchParam().getStartPlace();
        InputDateParam dateParam = mSearch.getSearchParam().getDateParam();

        String cityStart = placeStart.getCityName();
        String dayStart = getDate(dateParam.getFirstDay());
        String dayReturn = getDate(dateParam.getLastDay());

        String description;
        // getDate returns null for a missing last day, and isEmpty treats null as empty. A search
        // with no return day therefore uses the one-way string with two arguments (start city,
        // start day) instead of the round-trip string with three.
        if (TextUtils.isEmpty(dayReturn)) {
            int resStartDay = R.string.search_historic_item_description_start;
            description = getResources().getString(resStartDay, cityStart, dayStart);
        } else {
            int resStartEndDay = R.string.search_historic_item_description_start_return;
            description = getResources().getString(resStartEndDay, cityStart, dayStart, dayReturn);
        }

        return description;
    }

    private String getDate(CalendarDay calendarDay) {
        // Days are formatted as two-digit day, abbreviated month and four-digit year; a null day
        // gives null rather than an empty string.
        return calendarDay != null ? DateUtil.getDate("dd MMM yyyy", calendarDay.getCalendar()) : null;
    }

    private void setAlertIconState() {
        // Test if contains
        boolean contains = AlertPref.isPersisted(getContext(), mSearch.getCriteria());
        // Set icon according to it
        int alertIcon = contains ? R.drawable.ic_alert_active : R.drawable.ic_alert_inactive;
        mIcon.setImageResource(alertIcon);
    }

}
