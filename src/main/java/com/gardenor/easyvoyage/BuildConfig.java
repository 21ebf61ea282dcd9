package com.gardenor.easyvoyage;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.easyvoyage";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "fr";
  public static final int VERSION_CODE = 25;
  public static final String VERSION_NAME = "4.4";
  public static final String LOCALYTICS_KEY = "YOUR_LOCALYTICS_KEY";
  public static final String GA_KEY = "YOUR_GA_KEY";
}
