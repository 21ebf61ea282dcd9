/*
 * Gives the base activity delegate the same explode transition, inflated from resources, as both
 * its enter and its exit transition. Both methods are annotated to target Lollipop.
 */
package com.gardenor.easyvoyage.transition;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.transition.Transition;
import android.transition.TransitionInflater;

import com.gardenor.core.transition.delegates.EasyTransitionActivityDelegate;
import com.gardenor.easyvoyage.R;

public class EVTransitionActivityDelegate extends EasyTransitionActivityDelegate {

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected Transition getEnterTransition(final Context context) {
        return TransitionInflater.from(context).inflateTransition(R.transition.transition_explode);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected Transition getExitTransition(final Context context) {
        return TransitionInflater.from(context).inflateTransition(R.transition.transition_explode);
    }

}
