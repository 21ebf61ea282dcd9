/*
 * Hosts the home search screen around a HomeFragment, with a custom toolbar holding settings and
 * alert entries. Child screens started for a result with the request codes below come back through
 * onActivityResult, which picks an update method by request code. Each update method acts only on
 * RESULT_OK with a created fragment; it reads the matching parameter from the returned Intent and
 * passes it to the fragment. The toolbar's alert badge is refreshed from AlertPref on every
 * resume. A home-page hit is sent to AdaraHelper on first creation and on each restart.
 */
package com.gardenor.easyvoyage.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gardenor.core.coordinator.models.EasyToolbarParams;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.analytics.adara.AdaraHelper;
import com.gardenor.easyvoyage.data.AlertPref;
import com.gardenor.easyvoyage.fragment.HomeFragment;
import com.gardenor.easyvoyage.model.Alert;
import com.gardenor.easyvoyage.model.InputCityParam;
import com.gardenor.easyvoyage.util.BundleManager;
import com.gardenor.easyvoyage.util.TouchUtil;

import java.util.List;

public class HomeActivity extends EVToolbarActivity {

    /**
     * Request codes for the screens that return results here. InputCityActivity uses the two city
     * codes to mark the start or return end of the trip.
     */
    public final static int REQUEST_CODE_CITY_START = 1;
    public final static int REQUEST_CODE_CITY_RETURN = 2;
    public final static int REQUEST_CODE_DATE = 3;
    public final static int REQUEST_CODE_PASSENGER = 4;
    public final static int REQUEST_CODE_CATEGORY = 5;

    public static void openMe(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);
    }

    private TextView mAlertCountView;

    @Override
    protected void onResume() {
        super.onResume();
        updateAlertCount();
    }

    @Override
    public Fragment getContentFragment() {
        return HomeFragment.newInstance();
    }

    /**
     * The hit is skipped when savedInstanceState is non-null, so recreating the activity, for
     * example after a rotation, does not count another home-page visit. onRestart covers returns
     * from a stopped state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            AdaraHelper.init().hitHomePage();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AdaraHelper.init().hitHomePage();
    }

    /**
     * The inflated toolbar view has no parent, hence the null root and the suppressed lint
     * warning. Wiring the listeners here also sets mAlertCountView, which updateAlertCount needs
     * before it can show anything.
     */
    @SuppressLint("InflateParams")
    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        View toolbarView = LayoutInflater.from(this).inflate(R.layout.toolbar_home, null);
        setOnClickSettingsListener(toolbarView);
        setOnClickAlertListener(toolbarView);
        params.toolbarCustomView = toolbarView;
        return params;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unknown request codes are ignored. Each known code is dispatched whatever the result
        // code, and the update method decides whether to act.
        switch (requestCode) {
            case REQUEST_CODE_CITY_START:
                updateStartCityParam(resultCode, data);
                break;
            case REQUEST_CODE_CITY_RETURN:
                updateReturnCityParam(resultCode, data);
                break;
            case REQUEST_CODE_DATE:
                updateDateParam(resultCode, data);
                break;
            case REQUEST_CODE_PASSENGER:
                updatePassengerParam(resultCode, data);
                break;
            case REQUEST_CODE_CATEGORY:
                updateCategoryParam(resultCode, data);
                break;
            default:
                break;
        }
    }

    private void updatePassengerParam(int resultCode, Intent data) {
        HomeFragment fragment = getHomeFragmentIfOk(resultCode);
        if (fragment != null) {
            BundleManager bundleManager = new BundleManager().from(data);

            fragment.setPassenger(bundleManager.extractPassengerParam());
        }
    }

    private void updateStartCityParam(int resultCode, Intent data) {
        HomeFragment fragment = getHomeFragmentIfOk(resultCode);
        if (fragment != null) {
            BundleManager bundleManager = new BundleManager().from(data);

            InputCityParam inputCityParam = bundleManager.extractInputCityParam();
            fragment.setInputStartCity(inputCityParam);
        }
    }

    private void updateReturnCityParam(int resultCode, Intent data) {
        HomeFragment fragment = getHomeFragmentIfOk(resultCode);
        if (fragment != null) {
            BundleManager bundleManager = new BundleManager().from(data);

            InputCityParam inputCityParam = bundleManager.extractInputCityParam();
            fragment.setInputReturnCity(inputCityParam);
        }
    }

    private void updateDateParam(int resultCode, Intent data) {
        HomeFragment fragment = getHomeFragmentIfOk(resultCode);
        if (fragment != null) {
            BundleManager bundleManager = new BundleManager().from(data);

            fragment.setInputDate(bundleManager.extractInputDateParam());
        }
    }

    private void updateCategoryParam(int resultCode, Intent data) {
        HomeFragment fragment = getHomeFragmentIfOk(resultCode);
        if (fragment != null) {
            BundleManager bundleManager = new BundleManager().from(data);

            fragment.setInputClass(bundleManager.extractInputClassParam());
        }
    }

    /**
     * Returns null when the child screen ended with any code other than RESULT_OK, or when no
     * content fragment exists yet, so callers skip the update in both cases.
     */
    @Nullable
    private HomeFragment getHomeFragmentIfOk(int resultCode) {
        HomeFragment fragment = (HomeFragment) getCreatedContentFragment();
        if (resultCode != RESULT_OK || fragment == null) {
            fragment = null;
        }
        return fragment;
    }

    private void setOnClickSettingsListener(View rootToolbarView) {
        View view = rootToolbarView.findViewById(R.id.toolbar_home_settings);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsActivity.openMe(HomeActivity.this);
            }
        });
        TouchUtil.increaseClickArea(rootToolbarView, view);
    }

    /**
     * Only the alert text view gets the click listener; the count view is kept so that
     * updateAlertCount can fill it.
     */
    private void setOnClickAlertListener(View rootToolbarView) {
        mAlertCountView = (TextView) rootToolbarView.findViewById(R.id.toolbar_home_alert_count);
        View view = rootToolbarView.findViewById(R.id.toolbar_home_alert_text);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertActivity.openMe(HomeActivity.this);
            }
        });
        TouchUtil.increaseClickArea(rootToolbarView, view);
    }

    /**
     * Does nothing until the toolbar has been built. With three stored alerts the badge reads 3
     * and is shown; with none it is hidden with GONE instead of showing 0.
     */
    private void updateAlertCount() {
        if (mAlertCountView != null) {
            List<Alert> alerts = AlertPref.getAlerts(this);
            if (alerts.isEmpty()) {
                mAlertCountView.setVisibility(View.GONE);
            } else {
                mAlertCountView.setText(String.valueOf(alerts.size()));
                mAlertCountView.setVisibility(View.VISIBLE);
            }
        }
    }
}
