/*
 * Constant query keys and values for Adara hits, plus the event codes used to pick between search
 * and redirect.
 */
package com.gardenor.easyvoyage.analytics.adara;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AdaraEventKeys {

    /**
     * Each KEY_* value after this one equals what AdaraHelper.KeyBuilder builds for an air-search
     * key: "s", then "a", then the parameter code, for example "s"+"a"+"cc" = "sacc".
     */
    public static final String KEY_APP_NAME = "si";
    public static final String APP_NAME = "easyvoyage";
    public static final String KEY_PAGE_TYPE = "pg";
    public static final String KEY_CLASS_TYPE = "sacc";
    public static final String KEY_FLIGHT_TYPE = "saft";
    public static final String KEY_IATA_END = "sadc";
    public static final String KEY_IATA_START = "saoc";
    public static final String KEY_PASSENGER_ADULTS = "sana";
    public static final String KEY_PASSENGER_BABIES = "sani";
    public static final String KEY_PASSENGER_KIDS = "sanc";
    public static final String KEY_RETURN_DATE = "sard";
    public static final String KEY_START_DATE = "sadd";

    public static class UserEvent {

        /**
         * Source-only typedef annotation: it marks int fields and parameters that should hold
         * SEARCH (1) or REDIRECT (2).
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface UserEventDef {
            int SEARCH = 1;
            int REDIRECT = 2;
        }
    }

    public static class PageTypes {
        public static final String HOME = "a-hm";
    }
}
