/*
 * Opens the passenger picker: openMe attaches the current InputPassengerParam, getContentFragment
 * hands it to InputPassengerFragment, and when the fragment calls onClickValidate the new param is
 * attached to a fresh intent, set as a RESULT_OK result, and the screen finishes.
 */
package com.gardenor.easyvoyage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.gardenor.core.coordinator.models.EasyToolbarParams;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.fragment.InputPassengerFragment;
import com.gardenor.easyvoyage.model.InputPassengerParam;
import com.gardenor.easyvoyage.util.BundleManager;

/**
 * Passenger picker. The validated counts go back to the caller as an InputPassengerParam.
 */
public class InputPassengerActivity extends EVToolbarActivity implements InputPassengerFragment.PassengerListener {

    public static void openMe(Activity activity, InputPassengerParam passengerParam) {
        Intent intent = new Intent(activity, InputPassengerActivity.class);
        new BundleManager().attachPassengerParam(passengerParam).into(intent);
        // The caller matches this answer by HomeActivity.REQUEST_CODE_PASSENGER.
        activity.startActivityForResult(intent, HomeActivity.REQUEST_CODE_PASSENGER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activateHomeAsUp();
    }

    @Override
    public Fragment getContentFragment() {
        InputPassengerParam passengerParam = new BundleManager().from(this).extractPassengerParam();
        return InputPassengerFragment.newInstance(passengerParam);
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.title = getString(R.string.passenger_input_title);
        return params;
    }

    @Override
    public void onClickValidate(InputPassengerParam passengerParam) {
        Intent intent = new Intent();
        // The result is set before finishWithReverseTransition so it is in place when the screen
        // closes; leaving without validating keeps the platform default, RESULT_CANCELED with no
        // data.
        new BundleManager().attachPassengerParam(passengerParam).into(intent);
        setResult(RESULT_OK, intent);
        finishWithReverseTransition();
    }
}
