package com.miravio.flashlight.alert.call.and.sms;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.miravio.flashlight.alert.call.and.sms";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 52;
  public static final String VERSION_NAME = "1.5.2";
}
