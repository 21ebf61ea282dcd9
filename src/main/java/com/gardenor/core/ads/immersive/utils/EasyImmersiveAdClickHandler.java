/*
 * Routes ad click urls to the immersive ad screen by delegating to the shared
 * EasyImmersiveManager. handlesClickUrl asks whether the url can be opened with the given helper
 * class, and open starts the activity intent built for it.
 */
package com.gardenor.core.ads.immersive.utils;

import android.content.Context;
import android.support.annotation.Nullable;

import com.gardenor.core.ads.interfaces.EasyAdClickHandler;

import java.lang.ref.WeakReference;

public class EasyImmersiveAdClickHandler implements EasyAdClickHandler {
    private WeakReference<Context> mContext;
    private Class<? extends EasyImmersiveFragmentCreator> mHelperClass;

    public EasyImmersiveAdClickHandler(Context context, Class<? extends EasyImmersiveFragmentCreator> helperClass) {
        // The context is held weakly. With a null or collected context, handlesClickUrl returns
        // false and open does nothing.
        mContext = context == null ? null : new WeakReference<>(context);
        mHelperClass = helperClass;
    }

    @Override
    public boolean handlesClickUrl(@Nullable String clickUrl) {
        return mContext != null && mContext.get() != null && EasyImmersiveManager.get(mContext.get()).canOpenImmersiveAd(clickUrl, mHelperClass);
    }

    @Override
    public void open(String clickUrl) {
        if (mContext != null && mContext.get() != null) {
            mContext.get().startActivity(EasyImmersiveManager.get(mContext.get()).getImmersiveIntent(mContext.get(), clickUrl, mHelperClass));
        }
    }
}
