package com.gardenor.core.discovery.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gardenor.core.discovery.models.EasyDiscoveryConfig;

/**
 * The discovery item of a list: it wraps the view of the item it stands for.
 */
public class EasyDiscoveryItemView extends FrameLayout {

    private EasyDiscoveryConfig mConfig;

    public EasyDiscoveryItemView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setConfig(EasyDiscoveryConfig config) {
        mConfig = config;
    }

    /**
     * Replaces the wrapped view.
     */
    public void setView(View view) {
        removeAllViews();
        addView(view);
    }
}
