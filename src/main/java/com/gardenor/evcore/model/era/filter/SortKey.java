/*
 * Lists the string keys that FilterOptions.addSort accepts, each stored alone or followed by a
 * colon and a SortType direction in the sort array. Several values repeat the text of inclusion or
 * range keys, such as stops and price. Source retention means only lint limits callers to these
 * values.
 */
package com.gardenor.evcore.model.era.filter;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings({ "unused", "WeakerAccess" })
@StringDef({ SortKey.BROKER, SortKey.AIRPORT_GO_START, SortKey.AIRPORT_GO_END, SortKey.AIRPORT_RETURN_START, SortKey.AIRPORT_RETURN_END, SortKey.PRICE, SortKey.PRICE_CB, SortKey.TIME_START, SortKey.TIME_RETURN, SortKey.HOUR_GO_START, SortKey.HOUR_GO_END, SortKey.HOUR_RETURN_START, SortKey.HOUR_RETURN_END, SortKey.STOPS, SortKey.MODE })
@Retention(RetentionPolicy.SOURCE) public @interface SortKey {
	String BROKER = "broker";
	String AIRPORT_GO_START = "airport-go-start";
	String AIRPORT_GO_END = "airport-go-end";
	String AIRPORT_RETURN_START = "airport-return-start";
	String AIRPORT_RETURN_END = "airport-return-end";
	String PRICE = "price";
	String PRICE_CB = "cbcents";
	String TIME_START = "time-go";
	String TIME_RETURN = "time-return";
	String HOUR_GO_START = "hour-go-start";
	String HOUR_GO_END = "hour-go-end";
	String HOUR_RETURN_START = "hour-return-start";
	String HOUR_RETURN_END = "hour-return-end";
	String STOPS = "stops";
	String MODE = "mode";
}
