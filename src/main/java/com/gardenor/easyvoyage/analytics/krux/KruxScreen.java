/*
 * Holds the screen name KruxHelper.tagPageResultsAll sends for the results page.
 */
package com.gardenor.easyvoyage.analytics.krux;

public class KruxScreen {
    public static final String RESULTS = "Results";
}
