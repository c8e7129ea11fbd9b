package com.alvolio.space;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.glwjyh.qwaz";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "sp";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.6.2.1100";
}
