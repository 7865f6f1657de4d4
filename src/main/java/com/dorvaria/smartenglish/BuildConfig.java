package com.dorvaria.smartenglish;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.dorvaria.smartenglish";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 10016;
  public static final String VERSION_NAME = "1.0.10";
}
