package com.gardenor.easyvoyage.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.gardenor.core.base.activities.EasyBaseActivity;
import com.gardenor.core.transition.delegates.EasyTransitionActivityDelegate;
import com.gardenor.easyvoyage.fragment.EVBaseFragment;
import com.gardenor.easyvoyage.transition.EVTransitionActivityDelegate;

/**
 * Easy voyage base activity
 */
public abstract class EVBaseActivity extends EasyBaseActivity {

    /**
     * Returns a new delegate on every call; a caller that needs its state must keep the instance.
     */
    @Override
    public synchronized EasyTransitionActivityDelegate getEasyTransitionDelegate() {
        return new EVTransitionActivityDelegate();
    }

    /**
     * Util method allowing to replace the fragment
     *
     * @param fragment    to inject inside the activity
     * @param fragmentTag Tag linked to this fragment
     */
    public void replace(EVBaseFragment fragment, String fragmentTag, int id) {
        // Committed without a back stack entry, so back navigation does not restore the replaced
        // fragment.
        replaceTransaction(fragment, fragmentTag, id).commit();
    }

    /**
     * Util method allowing to replace the fragment
     *
     * @param fragment    to inject inside the activity
     * @param fragmentTag Tag linked to this fragment
     */
    public void replaceWithBackStack(EVBaseFragment fragment, String fragmentTag, int id) {
        // The tag also names the back stack entry, so it can be popped by name.
        replaceTransaction(fragment, fragmentTag, id)
                .addToBackStack(fragmentTag)
                .commit();
    }

    /**
     * Find a fragment, and return it
     *
     * @param fragmentTag The fragment Tag used to find the fragment in the fragment manager
     * @return The fragment using this tag or null if it was not found
     */
    @Nullable
    public Fragment findFragment(String fragmentTag) {
        final FragmentManager fm = getSupportFragmentManager();
        return fm.findFragmentByTag(fragmentTag);
    }

    /**
     * Call finish after transition
     */
    public void finishWithReverseTransition() {
        // finishAfterTransition exists only from API 21; older versions finish without the reverse
        // animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    /**
     * The lint check is suppressed because callers commit the returned transaction.
     */
    @SuppressLint("CommitTransaction")
    private FragmentTransaction replaceTransaction(EVBaseFragment fragment, String fragmentTag, int id) {
        FragmentTransaction tr = getSupportFragmentManager().beginTransaction();
        return tr.replace(id, fragment, fragmentTag);
    }

    /**
     * Scan if the context is an activity and then return it
     * May return null
     */
    @Nullable
    public static EVBaseActivity scanForActivity(final Context context) {
        // Unwraps ContextWrapper layers recursively until it finds an EVBaseActivity; any other
        // non-wrapper context gives null.
        if (context == null) return null;
        else if (context instanceof EVBaseActivity) return (EVBaseActivity) context;
        else if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }

}
