/*
 * Maps each of the seven filter kinds to its screen: every constant overrides the abstract openMe
 * and forwards the same four arguments unchanged to the static openMe of the matching activity.
 * Callers pick a screen by constant instead of switching on it. The constants line up with the
 * seven sub-filters held by FilterParam.
 */
package com.gardenor.easyvoyage.model;

import android.app.Activity;

import com.gardenor.easyvoyage.activity.FilterAirportActivity;
import com.gardenor.easyvoyage.activity.FilterCardActivity;
import com.gardenor.easyvoyage.activity.FilterCompanyActivity;
import com.gardenor.easyvoyage.activity.FilterDurationActivity;
import com.gardenor.easyvoyage.activity.FilterHourActivity;
import com.gardenor.easyvoyage.activity.FilterPartnerActivity;
import com.gardenor.easyvoyage.activity.FilterStopActivity;

public enum FilterType {
    CARD {
        public void openMe(Activity activity, FilterParam filterParam, SearchParam searchParam, PriceParam priceParam) {
            FilterCardActivity.openMe(activity, filterParam, searchParam, priceParam);
        }},
    STOP {
        public void openMe(Activity activity, FilterParam filterParam, SearchParam searchParam, PriceParam priceParam) {
            FilterStopActivity.openMe(activity, filterParam, searchParam, priceParam);
        }},
    HOUR {
        public void openMe(Activity activity, FilterParam filterParam, SearchParam searchParam, PriceParam priceParam) {
            FilterHourActivity.openMe(activity, filterParam, searchParam, priceParam);
        }},
    AIRPORT {
        public void openMe(Activity activity, FilterParam filterParam, SearchParam searchParam, PriceParam priceParam) {
            FilterAirportActivity.openMe(activity, filterParam, searchParam, priceParam);
        }},
    COMPANY {
        public void openMe(Activity activity, FilterParam filterParam, SearchParam searchParam, PriceParam priceParam) {
            FilterCompanyActivity.openMe(activity, filterParam, searchParam, priceParam);
        }},
    DURATION {
        public void openMe(Activity activity, FilterParam filterParam, SearchParam searchParam, PriceParam priceParam) {
            FilterDurationActivity.openMe(activity, filterParam, searchParam, priceParam);
        }},
    PARTNER {
        public void openMe(Activity activity, FilterParam filterParam, SearchParam searchParam, PriceParam priceParam) {
            FilterPartnerActivity.openMe(activity, filterParam, searchParam, priceParam);
        }};

    /**
     * Abstract, so any new constant must supply its own body.
     */
    public abstract void openMe(Activity activity, FilterParam filterParam, SearchParam searchParam, PriceParam priceParam);
}
