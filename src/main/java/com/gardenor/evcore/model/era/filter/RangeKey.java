/*
 * Lists the keys that FilterOptions.addRange and addRangeBounds accept. Both maps write into one
 * JSON range object, so a key used in each is sent once, with the bounds value. Source retention
 * leaves the checking to lint.
 */
package com.gardenor.evcore.model.era.filter;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Key used for filter range from a response.
 */
@SuppressWarnings({ "unused", "WeakerAccess" })
@StringDef({ RangeKey.TIME, RangeKey.TIME_START, RangeKey.TIME_RETURN, RangeKey.HOUR_GO_START, RangeKey.HOUR_GO_END, RangeKey.HOUR_RETURN_START, RangeKey.HOUR_RETURN_END, RangeKey.STOPS, RangeKey.PRICE })
@Retention(RetentionPolicy.SOURCE) public @interface RangeKey {
	String TIME = "time";
	String TIME_START = "time-go";
	String TIME_RETURN = "time-return";
	String HOUR_GO_START = "hour-go-start";//RangeFilter
	String HOUR_GO_END = "hour-go-end";//RangeFilter
	String HOUR_RETURN_START = "hour-return-start";//RangeFilter
	String HOUR_RETURN_END = "hour-return-end";//RangeFilter
	String STOPS = "stops";
	String PRICE = "price";
}
