package com.gardenor.evcore;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.gardenor.evcore";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "fr";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final String API_ERA_LANG = "fr_FR";
  public static final String API_ERA_URL_INFO = "http://www.travel-site.example/vols/infos";
  public static final String API_ERA_CLIENT_ID = "YOUR_ERA_CLIENT_ID";
}
