/*
 * Reads ad site, page and format identifiers and two banner "master" flags from integer and
 * boolean app resources. Each call looks the value up again through the given Context, so values
 * from resource qualifiers follow that Context's configuration.
 */
package com.gardenor.easyvoyage.ads.model;

import android.content.Context;

import com.gardenor.easyvoyage.R;

public class SmartIds {

    /**
     * Each getter requires a non-null Context and fails if the named resource is missing.
     */
    public static int getSiteId(Context context) {
        return context.getResources().getInteger(R.integer.ad_site_id);
    }

    public static int getSplashPageId(Context context) {
        return context.getResources().getInteger(R.integer.ad_splash_page_id);
    }

    public static int getHomePageId(Context context) {
        return context.getResources().getInteger(R.integer.ad_home_page_id);
    }

    public static int getLoaderPageId(Context context) {
        return context.getResources().getInteger(R.integer.ad_loader_page_id);
    }

    public static int getResultPageId(Context context) {
        return context.getResources().getInteger(R.integer.ad_result_page_id);
    }

    public static int getBannerFormatId(Context context) {
        return context.getResources().getInteger(R.integer.ad_format_banner);
    }

    public static int getInterFormatId(Context context) {
        return context.getResources().getInteger(R.integer.ad_format_inter);
    }

    public static int getNativeFormatId(Context context) {
        return context.getResources().getInteger(R.integer.ad_format_native);
    }

    /**
     * These two flags come from boolean resources rather than integer ones.
     */
    public static boolean getHomeBannerMaster(Context context) {
        return context.getResources().getBoolean(R.bool.home_banner_is_master);
    }

    public static boolean getLoaderBannerMaster(Context context) {
        return context.getResources().getBoolean(R.bool.loader_banner_is_master);
    }

}
