/*
 * Shows a summary of an alert search in four lines: date, departure city, arrival city and travel
 * class. Custom attributes give the date line's icon and title template, with defaults.
 * applyResume fills each line by formatting a string resource with the value and passing it
 * through Spannables.applyTitleValueColor. The bound text views must be set before applyResume
 * runs.
 */
package com.gardenor.easyvoyage.view.result;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.StringRes;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.activity.InputClassActivity;
import com.gardenor.easyvoyage.model.Place;
import com.gardenor.easyvoyage.util.DateUtil;
import com.gardenor.easyvoyage.util.Spannables;
import com.gardenor.easyvoyage.view.base.EVLinearLayout;

import java.util.Calendar;

public class AlertResumeView extends EVLinearLayout {

    @BindView(R.id.view_alert_resume_date)
    TextView mDateText;

    @BindView(R.id.view_alert_resume_departure)
    TextView mDepartureText;

    @BindView(R.id.view_alert_resume_arrival)
    TextView mArrivalText;

    @BindView(R.id.view_alert_resume_class)
    TextView mClassText;

    /**
     * Drawable and string ids read at index 0 and 1 of the AlertResumeView styleable; only setDate
     * uses them.
     */
    private Integer mAttrIconId;
    private Integer mAttrTitleId;

    public AlertResumeView(Context context) {super(context);}
    public AlertResumeView(Context context, AttributeSet attrs) {super(context, attrs);}
    public AlertResumeView(Context context, AttributeSet attrs, int defStyleAttr) {super(context, attrs, defStyleAttr);}

    @Override
    public int getLayoutId() {
        return R.layout.view_alert_resume;
    }

    @Override
    public void initLayoutParams() {
        setOrientation(VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void initFromAttrs(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.AlertResumeView);

        int defIconId = R.drawable.ic_flight_start;
        int defTitleId = R.string.alert_add_item_date_default;
        // Missing attributes fall back to the flight-start icon and the default date title.
        mAttrIconId = ta.getResourceId(0, defIconId);
        mAttrTitleId = ta.getResourceId(1, defTitleId);
        ta.recycle();
    }

    /**
     * startPlace and returnPlace are dereferenced in getCityName, so neither may be null; the
     * class line is left unchanged when the class has no label.
     */
    public void applyResume(Place startPlace, Place returnPlace, Calendar calendar, int travelerClass) {
        setDate(calendar);
        setCityText(mDepartureText, R.string.alert_add_item_departure, startPlace);
        setCityText(mArrivalText, R.string.alert_add_item_arrival, returnPlace);
        setClassText(travelerClass);
    }

    private void setDate(Calendar calendar) {
        // The pattern's date-format letters ask for the full weekday name, the day of month, the
        // full month name and a four-digit year; the result is the single argument of the title
        // template.
        String date = DateUtil.getDate("EEEE d MMMM yyyy", calendar);

        String dateTitle = getContext().getString(mAttrTitleId, date);
        Spannable dateSpan = Spannables.applyTitleValueColor(getContext(), dateTitle);
        mDateText.setCompoundDrawablesWithIntrinsicBounds(mAttrIconId, 0, 0, 0);
        mDateText.setText(dateSpan);
    }

    private void setCityText(TextView textView, @StringRes int textId, Place place) {
        String name = getCityName(place);
        // The city is wrapped twice: first in the city format inside getCityName, then in the
        // departure or arrival template given by textId.
        String text = getContext().getString(textId, name);
        Spannable textSpan = Spannables.applyTitleValueColor(getContext(), text);
        textView.setText(textSpan);
    }

    private String getCityName(Place place) {
        String city = place.getCityName();
        place.getDefaultIata();
        return getContext().getString(R.string.alert_add_item_city, city);
    }

    private void setClassText(int travelerClass) {
        // A label id of 0 means the class number has no label, and mClassText keeps whatever text
        // it had.
        int categoryId = InputClassActivity.getClassLabelId(travelerClass);
        if (categoryId != 0) {
            String category = getContext().getString(categoryId);
            String text = getContext().getString(R.string.alert_add_item_class, category);
            Spannable textSpan = Spannables.applyTitleValueColor(getContext(), text);
            mClassText.setText(textSpan);
        }
    }
}
