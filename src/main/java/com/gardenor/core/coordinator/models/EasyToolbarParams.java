package com.gardenor.core.coordinator.models;

import android.view.View;

/**
 * What the coordinator delegate puts in the toolbar: a custom view, which takes the whole bar, or
 * else a title.
 */
public class EasyToolbarParams {
    /**
     * Added into the toolbar; when set, the title is left empty.
     */
    public View toolbarCustomView;

    public String title;
}
