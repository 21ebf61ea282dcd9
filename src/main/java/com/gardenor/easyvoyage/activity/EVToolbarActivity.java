/*
 * Base for screens built on a coordinator layout with a toolbar, where the layout, toolbar and
 * content fragment come from one EasyCoordinatorActivityDelegate. The constructor hands the
 * delegate this activity. onCreate lets it handle the saved state and then installs its toolbar as
 * action bar, so subclasses can enable Up only after super.onCreate. Up clicks finish the activity
 * with the reverse transition.
 */
package com.gardenor.easyvoyage.activity;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.gardenor.core.coordinator.delegates.EasyCoordinatorActivityDelegate;
import com.gardenor.core.coordinator.interfaces.IEasyCoordinatorActivity;
import com.gardenor.core.coordinator.views.EasyCoordinatorLayout;

/**
 * Activity using a coordinator layout
 */
public abstract class EVToolbarActivity extends EVBaseActivity implements IEasyCoordinatorActivity {

    private EasyCoordinatorActivityDelegate mDelegate;

    public EVToolbarActivity() {
        getEasyDelegate().init(this);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getEasyDelegate().onCreate(savedInstanceState);
        // Comes after the delegate's onCreate so the delegate has had the saved state before its
        // toolbar becomes the action bar.
        setSupportActionBar(getEasyToolbar());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The home id is the toolbar's Up button; any other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onHomeAsUpClicked();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * Up (or Back) button of toolbar has been clicked
     */
    public void onHomeAsUpClicked() {
        finishWithReverseTransition();
    }

    protected EasyCoordinatorActivityDelegate getEasyDelegate() {
        // Locks on the activity so concurrent first calls still create a single delegate, which is
        // then reused.
        synchronized (this) {
            if (mDelegate == null) mDelegate = new EasyCoordinatorActivityDelegate();
            return mDelegate;
        }
    }

    public Toolbar getEasyToolbar() {
        return getEasyDelegate().getEasyToolbar();
    }

    public EasyCoordinatorLayout getEasyCoordinatorLayout() {
        return getEasyDelegate().getEasyCoordinatorLayout();
    }

    public Fragment getCreatedContentFragment() {
        return getEasyDelegate().getCreatedContentFragment();
    }

    /**
     * Activate the up navigation (home button)
     */
    public void activateHomeAsUp() {
        activateHomeAsUp(-1);
    }

    /**
     * An id of -1 keeps the default Up icon; with no action bar, nothing changes.
     */
    public void activateHomeAsUp(@DrawableRes int upResId) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if (upResId != -1) {
                getSupportActionBar().setHomeAsUpIndicator(upResId);
            }
        }
    }

    /**
     * Used to set the activity title
     *
     * @param title        title to display
     */
    public void setToolbarTitle(@Nullable String title) {
        getEasyDelegate().setToolbarTitle(title);
    }

    /**
     * Scan if the context is an activity and then return it
     * May return null
     */
    @Nullable
    public static EVToolbarActivity scanForActivity(final Context context) {
        // Unwraps ContextWrapper base contexts one by one until it finds this activity type; a
        // null context, or a chain that ends without one, yields null.
        if (context == null) return null;
        else if (context instanceof EVToolbarActivity) return (EVToolbarActivity) context;
        else if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }
}
