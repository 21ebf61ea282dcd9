/*
 * Confirms and creates a price alert passed in through the fragment arguments. onCreate reads the
 * alert back, and its SearchParam fills an outbound summary and, for round trips, a return
 * summary. Tapping validate first checks that notifications are enabled, and only then sends the
 * alert to the API. On success, the server's subscription key, price and token are copied into the
 * alert, which is then registered, tagged and persisted before the host activity finishes with
 * RESULT_OK.
 */
package com.gardenor.easyvoyage.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.util.SparseArray;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.event.GAEventTag;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.activity.EVBaseActivity;
import com.gardenor.easyvoyage.alerts.AlertsManager;
import com.gardenor.easyvoyage.analytics.ga.GACustomDimBuilder;
import com.gardenor.easyvoyage.analytics.loca.helper.AlertLocaHelper;
import com.gardenor.easyvoyage.data.AlertPref;
import com.gardenor.easyvoyage.model.Alert;
import com.gardenor.easyvoyage.model.Place;
import com.gardenor.easyvoyage.model.SearchParam;
import com.gardenor.easyvoyage.util.AlertUtil;
import com.gardenor.easyvoyage.util.BundleManager;
import com.gardenor.easyvoyage.util.IntentUtil;
import com.gardenor.easyvoyage.view.calendar.picker.model.CalendarDay;
import com.gardenor.easyvoyage.view.result.AlertResumeView;
import com.gardenor.evcore.api.era.EraObservable;
import com.gardenor.evcore.model.era.EVApiAlert;
import com.gardenor.evcore.model.era.container.ApiResultAlert;
import com.gardenor.evcore.rx.BaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Collections;

public class AddAlertFragment extends EVBaseFragment {

    @BindView(R.id.fragment_alert_add_start)
    AlertResumeView mStartResumeView;
    @BindView(R.id.fragment_alert_add_return)
    AlertResumeView mReturnResumeView;

    private Alert mAlert;

    /**
     * Use this factory rather than the constructor, since onCreate expects the alert to have been
     * attached here through BundleManager.
     */
    public static AddAlertFragment newInstance(Alert alert) {
        AddAlertFragment fragment = new AddAlertFragment();
        final BundleManager bundleManager = new BundleManager();
        bundleManager.from(fragment).attachAlert(alert).into(fragment);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_alert_add;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAlert = new BundleManager().from(this).extractAlert();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initStartResumeView();
        initReturnResumeView();
    }

    @OnClick(R.id.fragment_alert_add_validate)
    public void onClickValidate() {
        checkAlertsAreEnabled();
    }

    private void createAlert() {
        createEraAlert();
    }

    /**
     * Sends the criteria key and the price in cents as a string. Results are delivered on the main
     * thread so the callbacks can show dialogs and update state, and each callback returns early
     * when the fragment no longer has a context, which drops a response that arrives after
     * detaching.
     */
    private void createEraAlert() {
        EraObservable
                .createAlert(mAlert.getCriteria().getKey(), mAlert.getPriceStringInCents())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ApiResultAlert>() {
                    @Override
                    public void error(Throwable e) {
                        if (getContext() == null) {
                            return;
                        }
                        AlertUtil.show(getContext(), R.string.error_base_network, null);
                    }

                    @Override
                    public void next(ApiResultAlert o) {
                        if (getContext() == null) {
                            return;
                        }
                        onAlertCreatedInApi(o.getResult());
                    }
                });
    }

    /**
     * The server's subscription replaces the criteria key and its price replaces the local one
     * before the alert is stored, so the stored copy matches the API. Removing before adding keeps
     * a single stored entry when the alert already existed; the activity is finished last.
     */
    private void onAlertCreatedInApi(EVApiAlert result) {
        mAlert.getCriteria().setKey(result.getSubscription());
        mAlert.setPriceFromString(result.getPrice());
        mAlert.setToken(result.getToken());
        AlertsManager.addAlert(getContext(), mAlert);
        tagEventValidate();
        AlertPref.removeAlert(getContext(), mAlert);
        AlertPref.addAlert(getContext(), mAlert);
        finishWithResult();
    }

    /**
     * With notifications off, the dialog only offers the app settings and no alert is created; the
     * user must tap validate again after enabling them.
     */
    private void checkAlertsAreEnabled() {
        if (!NotificationManagerCompat.from(getContext()).areNotificationsEnabled()) {
            new AlertDialog.Builder(getContext(), R.style.AlertDialog)
                    .setTitle(R.string.error_notifications_disabled_title)
                    .setMessage(R.string.error_notifications_disabled_message)
                    .setCancelable(true)
                    .setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            IntentUtil.openAppSettings(getContext());
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        } else {
            createAlert();
        }
    }

    @Override
    protected void tagScreen() {
        super.tagScreen();
        TagManager.ga().screen("Alert_Setup").tag();
        TagManager.loca().tagScreen("Alert_Setup");
    }

    private void initStartResumeView() {
        SearchParam searchParam = mAlert.getSearchParam();
        CalendarDay firstDay = searchParam.getDateParam().getFirstDay();
        initResumeView(mStartResumeView, searchParam.getStartPlace(), searchParam.getReturnPlace(), firstDay);
    }

    /**
     * A one-way search has no last day, so the return summary is hidden; otherwise the return leg
     * swaps the places and runs from the return place back to the start place.
     */
    private void initReturnResumeView() {
        SearchParam searchParam = mAlert.getSearchParam();
        CalendarDay lastDay = searchParam.getDateParam().getLastDay();
        if (lastDay != null) {
            initResumeView(mReturnResumeView, searchParam.getReturnPlace(), searchParam.getStartPlace(), lastDay);
        } else {
            mReturnResumeView.setVisibility(View.GONE);
        }
    }

    /**
     * Both legs share the search's traveler class; only the places and the day differ.
     */
    private void initResumeView(AlertResumeView resumeView, Place startPlace, Place returnPlace, CalendarDay day) {
        SearchParam searchParam = mAlert.getSearchParam();
        int travelerClass = searchParam.getClassParam().getTravelerClass();
        resumeView.applyResume(startPlace, returnPlace, day.getCalendar(), travelerClass);
    }

    /**
     * Nothing is finished when the context is not inside an EVBaseActivity.
     */
    private void finishWithResult() {
        final EVBaseActivity activity = EVBaseActivity.scanForActivity(getContext());
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finishWithReverseTransition();
        }
    }

    private void tagEventValidate() {
        tagEventValidateGA();
        tagEventValidateLoca();
    }

    /**
     * The event carries search custom dimensions built from the alert's search and its displayable
     * original price.
     */
    private void tagEventValidateGA() {
        String formattedPrice = mAlert.getDisplayableOriginalPrice();
        SparseArray<String> dimensions = GACustomDimBuilder.makeSearchResult(getContext(), mAlert.getSearchParam(), formattedPrice);
        ((GAEventTag.GAEventTagBuilder) TagManager
                .ga()
                .event("EVApiAlert", "Activate")
                .label("Alert_Activated")
                .customDimens(dimensions))
                .tag();
    }

    private void tagEventValidateLoca() {
        AlertLocaHelper.tagAddedAlerts(getContext(), Collections.singletonList(mAlert));
    }
}
