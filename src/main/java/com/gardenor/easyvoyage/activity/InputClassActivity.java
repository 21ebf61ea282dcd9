/*
 * Opens a travel class picker and returns the chosen class. openMe packs the current
 * InputClassParam into the intent, getContentFragment unpacks it for InputClassFragment, and the
 * fragment calls onClickValidate, which packs the chosen param into a result intent with RESULT_OK
 * before the screen closes. The static helpers turn a class code into its label.
 */
package com.gardenor.easyvoyage.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

import com.gardenor.core.coordinator.models.EasyToolbarParams;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.fragment.InputClassFragment;
import com.gardenor.easyvoyage.model.InputClassParam;
import com.gardenor.easyvoyage.util.BundleManager;
import com.gardenor.evcore.model.era.TravelerClass;

/**
 * Travel class picker. The chosen class goes back to the caller as an InputClassParam.
 */
public class InputClassActivity extends EVToolbarActivity implements InputClassFragment.ClassListener {

    public static void openMe(Activity activity, InputClassParam classParam) {
        Intent intent = new Intent(activity, InputClassActivity.class);
        new BundleManager().attachInputClassParam(classParam).into(intent);
        // The answer reaches the caller's onActivityResult under
        // HomeActivity.REQUEST_CODE_CATEGORY, which the caller has to match to read it.
        activity.startActivityForResult(intent, HomeActivity.REQUEST_CODE_CATEGORY);
    }

    /**
     * Label of a travel class (1 economic, 2 first, 3 business); 0 when the class has none.
     */
    @StringRes
    public static int getClassLabelId(int travelerClass) {
        switch (travelerClass) {
            case TravelerClass.ECONOMIC:
                return R.string.class_input_economic;
            case TravelerClass.FIRST:
                return R.string.class_input_first;
            case TravelerClass.BUSINESS:
                return R.string.class_input_business;
            default:
                // Any other value, for example 4, lands here, and getClassLabel relies on this 0
                // to mean no label.
                return 0;
        }
    }

    /**
     * Empty when the class has no label.
     */
    public static String getClassLabel(Context context, int travelerClass) {
        int labelId = getClassLabelId(travelerClass);
        // Resource ids are never 0, so 0 can safely mark no label; class 4 gives 0 and an empty
        // string, with no getString call that would throw for an unknown id.
        return labelId != 0 ? context.getString(labelId) : "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activateHomeAsUp();
    }

    @Override
    public Fragment getContentFragment() {
        // Reads back the param that openMe attached, so the picker starts from the caller's
        // current class.
        InputClassParam classParam = new BundleManager().from(this).extractInputClassParam();
        return InputClassFragment.newInstance(classParam);
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.title = getString(R.string.class_input_title);
        return params;
    }

    @Override
    public void onClickValidate(InputClassParam classParam) {
        Intent intent = new Intent();
        // Packed with the same attach call that openMe uses, so the caller reads its result the
        // same way this screen reads its input.
        new BundleManager().attachInputClassParam(classParam).into(intent);
        setResult(RESULT_OK, intent);
        finishWithReverseTransition();
    }
}
