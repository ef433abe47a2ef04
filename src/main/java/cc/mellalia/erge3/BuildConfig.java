package cc.mellalia.erge3;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cc.mellalia.erge3";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "normal";
  public static final int VERSION_CODE = 361;
  public static final String VERSION_NAME = "1.1.11";
}
