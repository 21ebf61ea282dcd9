/*
 * Lets the user pick a departure or return city for the home search. openMeStart and openMeReturn
 * start the screen for a result with HomeActivity's city request codes, passing both the city
 * being edited and the one at the other end. getContentFragment hands both cities to an
 * InputCityFragment. When a place is chosen, finishWithResult wraps it in an InputCityParam,
 * records it in the city history and finishes this activity with RESULT_OK and that param.
 */
package com.gardenor.easyvoyage.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;

import com.gardenor.core.coordinator.models.EasyToolbarParams;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.data.InputCityHistoricPref;
import com.gardenor.easyvoyage.fragment.InputCityFragment;
import com.gardenor.easyvoyage.model.HistoricPlace;
import com.gardenor.easyvoyage.model.InputCityParam;
import com.gardenor.easyvoyage.model.Place;
import com.gardenor.easyvoyage.util.BundleManager;

public class InputCityActivity extends EVToolbarActivity {

    /**
     * The request code chosen here makes HomeActivity route the result to the start city rather
     * than the return city.
     */
    public static void openMeStart(Activity activity, InputCityParam inputCityParam, InputCityParam otherInputCityParam) {
        openMe(activity, HomeActivity.REQUEST_CODE_CITY_START, inputCityParam, otherInputCityParam);
    }

    public static void openMeReturn(Activity activity, InputCityParam inputCityParam, InputCityParam otherInputCityParam) {
        openMe(activity, HomeActivity.REQUEST_CODE_CITY_RETURN, inputCityParam, otherInputCityParam);
    }

    private static void openMe(Activity activity, int reqCode, InputCityParam inputCityParam, InputCityParam otherInputCityParam) {
        Intent intent = new Intent(activity, InputCityActivity.class);

        BundleManager bundleManager = new BundleManager();
        bundleManager.attachInputCityParam(inputCityParam)
                .attachOtherInputCityParam(otherInputCityParam)
                .into(intent);

        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activateHomeAsUp();
    }

    @Override
    public Fragment getContentFragment() {
        BundleManager bundleManager = new BundleManager().from(this);
        InputCityParam inputCityParam = bundleManager.extractInputCityParam();
        InputCityParam otherInputCityParam = bundleManager.extractOtherInputCityParam();
        return InputCityFragment.newInstance(inputCityParam, otherInputCityParam);
    }

    @SuppressLint("InflateParams")
    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.toolbarCustomView = LayoutInflater.from(this).inflate(R.layout.toolbar_input_city, null);
        return params;
    }

    /**
     * Shorthand for a choice that did not come from proximity, so isFromProximity is false.
     */
    public static void finishWithResult(Context context, Place place, boolean isDeparture) {
        finishWithResult(context, place, isDeparture, false);
    }

    /**
     * If EVBaseActivity.scanForActivity(context) yields null, the place is neither added to the
     * history nor returned, and the param built first is discarded.
     */
    public static void finishWithResult(Context context, Place place, boolean isDeparture, boolean isFromProximity) {
        EVBaseActivity activity = EVBaseActivity.scanForActivity(context);
        InputCityParam inputCityParam = new InputCityParam(place);
        inputCityParam.setStart(isDeparture);
        inputCityParam.setFromProximity(isFromProximity);
        if (activity != null) {
            Intent intent = new Intent();
            BundleManager bundleManager = new BundleManager();
            // A fresh Intent is read and then written back carrying the city param, which
            // HomeActivity later reads with extractInputCityParam.
            bundleManager.from(intent)
                    .attachInputCityParam(inputCityParam)
                    .into(intent);

            // on sauvegarde la ville choisie dans l'historique
            HistoricPlace historicPlace = new HistoricPlace(place);
            InputCityHistoricPref.addToHistoric(context, historicPlace);

            // setResult comes before finishWithReverseTransition so that the result is attached
            // before the activity finishes.
            activity.setResult(RESULT_OK, intent);
            activity.finishWithReverseTransition();
        }
    }
}
