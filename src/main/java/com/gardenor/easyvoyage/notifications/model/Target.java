package com.gardenor.easyvoyage.notifications.model;

/**
 * Parsed from the "target" object of a Message. The app reads none of its keys.
 */
public class Target {
}
