/*
 * Holds the event key that KruxHelper.tagEvent sends with a flight's attributes.
 */
package com.gardenor.easyvoyage.analytics.krux;

public class KruxEventKeys {
    public static final String CLICK_OFFER = "LAhp7Caw";
}
