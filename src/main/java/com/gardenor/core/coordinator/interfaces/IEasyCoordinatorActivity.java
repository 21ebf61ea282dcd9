package com.gardenor.core.coordinator.interfaces;

import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;

import com.gardenor.core.coordinator.models.EasyToolbarParams;

/**
 * Implemented by the activities whose screen is built by EasyCoordinatorActivityDelegate.
 */
public interface IEasyCoordinatorActivity {
    /**
     * 0 for the default coordinator layout. Any other layout must hold the same ids:
     * easy_coordinator, easy_toolbar and easy_content.
     */
    @LayoutRes
    int getLayoutId();

    /**
     * Called once, when no content fragment exists yet; not called again on recreation.
     */
    Fragment getContentFragment();

    /**
     * Called from the delegate's onCreate, once the activity has a context.
     */
    EasyToolbarParams createToolbarParams();
}
