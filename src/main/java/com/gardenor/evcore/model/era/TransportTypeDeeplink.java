/*
 * Lists the lowercase transport words accepted in a deep link; TransportTypeDeeplinkHelper
 * converts each one to a TransportType value, with "car" becoming COVOIT. Because of source
 * retention, the @StringDef only guides lint.
 */
package com.gardenor.evcore.model.era;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({TransportTypeDeeplink.DEEPLINK_TRAIN, TransportTypeDeeplink.DEEPLINK_PLANE, TransportTypeDeeplink.DEEPLINK_CAR, TransportTypeDeeplink.DEEPLINK_BUS, TransportTypeDeeplink.DEEPLINK_ALL_TYPES})
@Retention(RetentionPolicy.SOURCE)
public @interface TransportTypeDeeplink {
    String DEEPLINK_TRAIN = "train";
    String DEEPLINK_PLANE = "plane";
    String DEEPLINK_CAR = "car";
    String DEEPLINK_BUS = "bus";
    String DEEPLINK_ALL_TYPES = "all";
}
