package app.symevan.speedo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "app.symevan.speedo";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 406;
  public static final String VERSION_NAME = "2.1.8";
}
