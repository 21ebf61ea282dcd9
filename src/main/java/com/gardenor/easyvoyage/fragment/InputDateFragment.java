/*
 * Lets the user pick a start date and an optional return date on a calendar, then returns them to
 * the calling activity as a result. newInstance puts the date param and a start/return flag in the
 * arguments; onCreate reads them, using an empty param if none was given. The calendar reports
 * changes through the CalendarListener callbacks, which update mDateParam and enable the validate
 * button only while a start date exists. Validating records analytics and then sets the param as
 * the activity result and finishes the activity.
 */
package com.gardenor.easyvoyage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.activity.EVBaseActivity;
import com.gardenor.easyvoyage.analytics.loca.AttributeValueLoca;
import com.gardenor.easyvoyage.model.InputDateParam;
import com.gardenor.easyvoyage.util.BundleManager;
import com.gardenor.easyvoyage.view.calendar.EVCalendarView;
import com.gardenor.easyvoyage.view.calendar.picker.model.CalendarDay;

public class InputDateFragment extends EVBaseFragment implements EVCalendarView.CalendarListener {

    @BindView(R.id.fragment_input_date_calendar) EVCalendarView mCalendarView;
    @BindView(R.id.fragment_input_date_validate) Button mValidateButton;

    /**
     * Never null after onCreate, since extractDateParam substitutes an empty param; the calendar
     * callbacks edit this object in place.
     */
    private InputDateParam mDateParam;
    /**
     * Only forwarded to the calendar view together with the param; this class does nothing else
     * with it.
     */
    private boolean mIsFromStart;

    public static InputDateFragment newInstance(InputDateParam dateParam, boolean isFromStart) {
        InputDateFragment fragment = new InputDateFragment();
        new BundleManager()
                .from(fragment)
                .attachInputDateParam(dateParam)
                .attachInputDateFrom(isFromStart)
                .into(fragment);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_input_date;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extractDateParam();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is registered before the calendar is filled from the param.
        mCalendarView.setCalendarListener(this);
        mCalendarView.updateWithDateParam(mDateParam, mIsFromStart);
        // A restored param that already has a start day lets the user validate at once; otherwise
        // the button starts disabled.
        mValidateButton.setEnabled(mDateParam.hasFirstDay());
    }

    @Override
    protected void tagScreen() {
        super.tagScreen();
        TagManager.ga()
                .screen("Select_Date")
                .tag();

        TagManager.loca()
                .tagScreen("Select_Date_Summary");
    }

    @Override
    public void onStartDateSelected(CalendarDay dateSelected) {
        mDateParam.setFirstDay(dateSelected);
        // A start date is the only requirement for validating, so choosing one always enables the
        // button.
        mValidateButton.setEnabled(true);
    }

    @Override
    public void onStartDateRemoved() {
        mDateParam.setFirstDay(null);
        mValidateButton.setEnabled(false);
    }

    @Override
    public void onReturnDateSelected(CalendarDay dateSelected) {
        // The return date is optional and does not change the button state.
        mDateParam.setLastDay(dateSelected);
    }

    @Override
    public void onReturnDateRemoved() {
        mDateParam.setLastDay(null);
    }

    @OnClick(R.id.fragment_input_date_validate)
    public void onClickValidate() {
        tagClickValidate();
        sendResultToHomeActivity();
    }

    /***********************************************************
     * PRIVATE
     ***********************************************************/

    private void extractDateParam() {
        BundleManager bundleManager = new BundleManager().from(this);
        mDateParam = bundleManager.extractInputDateParam();
        mIsFromStart = bundleManager.extractInputDateFrom();

        // Falls back to an empty param so later code never needs a null check.
        if (mDateParam == null) {
            mDateParam = new InputDateParam();
        }
    }

    private void sendResultToHomeActivity() {
        // Looks up the activity from the fragment's context; when none is found, the click does
        // nothing beyond the analytics already sent.
        EVBaseActivity parentActivity = EVBaseActivity.scanForActivity(getContext());
        if (parentActivity != null) {
            Intent resultIntent = new Intent();

            BundleManager resultBundleManager = new BundleManager().from(resultIntent);
            resultBundleManager.attachInputDateParam(mDateParam).into(resultIntent);

            // The result intent carries the edited mDateParam under BundleManager's date key, and
            // RESULT_OK tells the caller to read it.
            parentActivity.setResult(Activity.RESULT_OK, resultIntent);
            parentActivity.finishWithReverseTransition();
        }
    }

    private void tagClickValidate() {
        TagManager.ga()
                .event(Category.UX, "Select")
                .label("Select_Date")
                .tag();

        // The date attribute is computed from the param as it is at validation time, before the
        // result is sent.
        String dateAttrValue = AttributeValueLoca.getAttributeLocaDates(mDateParam);
        TagManager.loca()
                .event("Select_Users_Actions")
                .attribute("Date", dateAttrValue)
                .tag();
    }
}
