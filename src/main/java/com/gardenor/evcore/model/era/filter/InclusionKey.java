/*
 * Lists the string keys that FilterOptions.addIncluded and addExcluded accept, each paired with a
 * list of string values and each becoming a member name inside the JSON include or exclude object.
 * Source retention means only lint checks these values, so any string still compiles and is sent
 * as given.
 */
package com.gardenor.evcore.model.era.filter;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Key used for filter inclusion (or exclusion) from a response.
 */
@SuppressWarnings({ "unused", "WeakerAccess" })
@StringDef({ InclusionKey.BROKER, InclusionKey.PROVIDER, InclusionKey.AIRPORT, InclusionKey.AIRPORT_GO_START, InclusionKey.AIRPORT_GO_END, InclusionKey.AIRPORT_RETURN_START, InclusionKey.AIRPORT_RETURN_END, InclusionKey.PAYMENT, InclusionKey.STOPS, InclusionKey.MODE })
@Retention(RetentionPolicy.SOURCE) public @interface InclusionKey {
	String BROKER = "broker";//List<String>
	String PROVIDER = "provider";//List<String>
	String AIRPORT = "airport";//List<String>
	String AIRPORT_GO_START = "airport-go-start";//List<String>
	String AIRPORT_GO_END = "airport-go-end";//List<String>
	String AIRPORT_RETURN_START = "airport-return-start";//List<String>
	String AIRPORT_RETURN_END = "airport-return-end";//List<String>
	String PAYMENT = "payment";//List<String>
	String STOPS = "stops";//List<String>
	String MODE = "mode";//List<String>
}
