/*
 * Holds the Google Analytics event category string for alert API events.
 */
package com.gardenor.easyvoyage.analytics.ga;

public class GACategory {
	public static final String ALERT = "EVApiAlert";

}
