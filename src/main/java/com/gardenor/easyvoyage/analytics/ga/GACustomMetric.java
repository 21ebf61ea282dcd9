/*
 * Slot numbers of the two Google Analytics custom metrics, one for result loading and one for
 * searches.
 */
package com.gardenor.easyvoyage.analytics.ga;

public class GACustomMetric {

	public static final int LOADING_RESULT = 1;
	public static final int SEARCHES = 2;

}
