package com.gardenor.core.ads.nativead.adapters;

import android.content.Context;

/**
 * Base of the loaders of the native inserts of a list.
 */
public abstract class EasyNativeAdAdapter {
    protected Context mContext;

    public EasyNativeAdAdapter(Context context) {
        // The application context is kept, so the adapter does not hold on to an activity.
        mContext = context.getApplicationContext();
    }
}
