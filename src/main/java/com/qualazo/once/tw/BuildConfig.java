package com.qualazo.once.tw;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.qualazo.once.snake";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "开源版 1.2.7";
  public static final int VERSION_CODE = 31;
}
