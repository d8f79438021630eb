package net.welvivel.mobile.gc2015;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "net.welvivel.mobile.gc2015";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 19;
  public static final String VERSION_NAME = "1.1.9-final";

  public static final boolean IS_PRO = false;
  public static final String APP_FOR_EVENT = "GC";
  public static final int EVENT_ID = 9;
  public static final boolean IS_UPDATABLE = false;
  public static final boolean IS_LEAGUE = false;
  public static final String DEFAULT_PREFIX = "parser_v2_";
}
