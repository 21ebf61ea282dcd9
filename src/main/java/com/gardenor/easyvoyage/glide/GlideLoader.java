/*
 * Builds Glide image requests and checks whether an activity can still receive one. Airline logos
 * are addressed by code. loadCompany first requests a PNG under the sized base path. If that
 * request fails, it issues a second request for a GIF under the plain base path into the same
 * ImageView. canLoad lets callers skip starting a load for a missing or destroyed activity.
 */
package com.gardenor.easyvoyage.glide;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gardenor.util.context.ContextUtil;

public class GlideLoader {

    private static final String COMPANY_URL = "http://images.example/logos/compagniesAeriennes/";

    private static final String COMPANY_URL_SIZED = "http://images.example/logos/compagniesAeriennes/1400x400/";
    private static final String COMPANY_EXTENSION_PNG = ".png";
    private static final String COMPANY_EXTENSION_GIF = ".gif";

    /**
     * Null gives false. Below API 17 Activity.isDestroyed does not exist, so on those versions
     * only the null check applies.
     */
    public static boolean canLoad(Activity activity) {
        return activity != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed());
    }

    /**
     * Resolves the context through ContextUtil.scanForActivity and reuses the activity check, so a
     * context that yields no activity gives false.
     */
    public static boolean canLoad(Context context) {
        return canLoad(ContextUtil.scanForActivity(context));
    }

    public static GenericRequestBuilder loadUrl(@NonNull final Context context, final String url) {
        return Glide.with(context).load(url);
    }

    public static void loadCompany(@NonNull final Context context, final String companyCode, final ImageView imageView) {
        // Returning true from onException tells Glide the failure is handled, so Glide's own error
        // handling for the PNG request is skipped while the GIF request runs.
        loadCompanyPng(context, companyCode).listener(new RequestListener() {
            @Override
            public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                // Fall back to the GIF logo when the PNG cannot be loaded
                loadCompanyGif(context, companyCode).into(imageView);
                return true;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache,
                    boolean isFirstResource) {
                // False lets Glide put the loaded PNG into the view as usual.
                return false;
            }
        }).into(imageView);
    }

    public static GenericRequestBuilder loadCompanyPng(@NonNull final Context context, final String companyCode) {
        return Glide.with(context).load(getCompanyUrlForPng(companyCode));
    }

    public static GenericRequestBuilder loadCompanyGif(@NonNull final Context context, final String companyCode) {
        return Glide.with(context).load(getCompanyUrlForGif(companyCode));
    }

    private static String getCompanyUrlForPng(String companyCode) {
        return COMPANY_URL_SIZED + companyCode + COMPANY_EXTENSION_PNG;
    }

    private static String getCompanyUrlForGif(String companyCode) {
        return COMPANY_URL + companyCode + COMPANY_EXTENSION_GIF;
    }
}
