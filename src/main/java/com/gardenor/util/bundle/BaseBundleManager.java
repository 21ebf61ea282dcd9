package com.gardenor.util.bundle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Base of a typed Bundle wrapper. from(...) loads the bundle of an intent, activity or fragment,
 * the subclass attaches and extracts values with getBundle(), and into(...) writes it back.
 *
 * @param <T> the subclass, returned by from(...) for chaining
 */
public abstract class BaseBundleManager<T extends BaseBundleManager<T>> {

    private Bundle mBundle;

    public BaseBundleManager() {
        mBundle = new Bundle();
    }

    public Bundle getBundle() {
        return mBundle;
    }

    /**
     * Uses a copy of the intent extras, or an empty bundle when it has none.
     */
    @SuppressWarnings("unchecked")
    public T from(Intent intent) {
        Bundle extras = intent != null ? intent.getExtras() : null;
        mBundle = extras != null ? extras : new Bundle();
        return (T) this;
    }

    public T from(Activity activity) {
        return from(activity.getIntent());
    }

    /**
     * Uses the fragment arguments themselves, or an empty bundle when it has none.
     */
    @SuppressWarnings("unchecked")
    public T from(Fragment fragment) {
        Bundle arguments = fragment.getArguments();
        mBundle = arguments != null ? arguments : new Bundle();
        return (T) this;
    }

    /**
     * Adds the bundle to the intent extras.
     */
    public void into(Intent intent) {
        intent.putExtras(mBundle);
    }

    /**
     * Sets the bundle as the fragment arguments.
     */
    public void into(Fragment fragment) {
        fragment.setArguments(mBundle);
    }
}
