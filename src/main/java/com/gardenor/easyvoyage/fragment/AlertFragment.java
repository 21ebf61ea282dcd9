/*
 * Lists saved alerts and lets the user delete some of them. The toolbar's manage and cancel views
 * switch between a normal mode and a delete mode, in which a delete button appears and the listing
 * lets alerts be selected. The listing reports back through OnListingAlertDeleteListener whether
 * anything is selected and whether the list is empty. Deleting returns to normal mode, tags the
 * action and refreshes analytics with the number of alerts left.
 */
package com.gardenor.easyvoyage.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardenor.analytics.TagManager;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.activity.EVToolbarActivity;
import com.gardenor.easyvoyage.analytics.ga.GACustomDim;
import com.gardenor.easyvoyage.analytics.ga.GACustomDimBuilder;
import com.gardenor.easyvoyage.analytics.loca.AttributeLoca;
import com.gardenor.easyvoyage.data.AlertPref;
import com.gardenor.easyvoyage.model.Alert;
import com.gardenor.easyvoyage.view.listing.AlertListingView;

import java.util.List;

public class AlertFragment extends EVBaseFragment implements AlertListingView.OnListingAlertDeleteListener {

    @BindView(R.id.fragment_alert_layout_listing)
    FrameLayout mLayoutList;
    @BindView(R.id.fragment_alert_delete)
    Button mDeleteButton;

    private AlertListingView mListingView;
    private TextView mManageView;
    private TextView mDeleteView;

    public static AlertFragment newInstance() {
        return new AlertFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_alert;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbarButtons();
        addAlertListingView();
    }

    @Override
    protected void tagScreen() {
        super.tagScreen();
        tagAlertScreen();
    }

    /**
     * The screen name depends on whether any alert is stored at the moment the screen is tagged.
     */
    private void tagAlertScreen() {
        boolean isAlertListEmpty = AlertPref.getAlerts(getContext()).isEmpty();
        if (isAlertListEmpty) {
            tagAlertScreenEmpty();
        } else {
            TagManager.ga().screen("Alerts").tag();
            TagManager.loca().tagScreen("Alerts");
        }
    }

    private void tagAlertScreenEmpty() {
        TagManager.ga().screen("Alerts_empty").tag();
        TagManager.loca().tagScreen("Alerts_empty");
    }

    /**
     * The stored alerts are read after the listing has deleted the selection. An empty result
     * switches the screen tag to its empty form and updates the HAS_ALERTS session dimension, and
     * the remaining count goes to the profile update.
     */
    @OnClick(R.id.fragment_alert_delete)
    public void onClickDelete() {
        showManageView();
        mListingView.deleteSelectedAlerts();
        TagManager
                .ga()
                .event("EVApiAlert", "Activate")
                .label("Alert_Desactivated")
                .tag();

        List<Alert> activeAlerts = AlertPref.getAlerts(getContext());
        if (activeAlerts.isEmpty()) {
            tagAlertScreenEmpty();
            GACustomDimBuilder.updateSessionCustomDim(this.getContext(), GACustomDim.HAS_ALERTS);
        }
        AttributeLoca.updateProfileAlertRemoving(this.getContext(), activeAlerts.size());
    }

    @Override
    public void onUpdateAlertDelete(boolean canDelete) {
        mDeleteButton.setEnabled(canDelete);
    }

    @Override
    public void onRequestAlertEmpty(boolean isEmpty) {
        if (mManageView != null) {
            mManageView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The toolbar views stay null when the context is not inside an EVToolbarActivity; the click
     * setters check for that, but showManageView and showDeleteView do not.
     */
    private void initToolbarButtons() {
        final EVToolbarActivity activity = EVToolbarActivity.scanForActivity(getContext());
        if (activity != null) {
            Toolbar toolbar = activity.getEasyToolbar();
            mManageView = (TextView) toolbar.findViewById(R.id.toolbar_alert_manage);
            mDeleteView = (TextView) toolbar.findViewById(R.id.toolbar_alert_cancel);
            setManageOnClickListener();
            setDeleteOnClickListener();
        }
    }

    private void addAlertListingView() {
        mListingView = new AlertListingView(getContext());
        mListingView.setListingAlertDeleteListener(this);
        mLayoutList.addView(mListingView);
    }

    private void setManageOnClickListener() {
        if (mManageView != null) {
            mManageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDeleteView();
                }
            });
        }
    }

    private void setDeleteOnClickListener() {
        if (mDeleteView != null) {
            mDeleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showManageView();
                }
            });
        }
    }

    /**
     * Leaving delete mode also disables the delete button, so on the next entry it stays disabled
     * until the listing reports a selection.
     */
    private void showManageView() {
        mManageView.setVisibility(View.VISIBLE);
        mDeleteView.setVisibility(View.GONE);
        mDeleteButton.setVisibility(View.GONE);
        mDeleteButton.setEnabled(false);
        mListingView.inactivateDelete();
    }

    /**
     * The selection is cleared on every entry, so alerts picked in an earlier, cancelled pass are
     * not carried over; the button keeps the disabled state that showManageView left.
     */
    private void showDeleteView() {
        mManageView.setVisibility(View.GONE);
        mDeleteView.setVisibility(View.VISIBLE);
        mDeleteButton.setVisibility(View.VISIBLE);
        mListingView.activateDelete();
        mListingView.clearAlertsToDelete();
    }

}
