package com.priveria.shcmobile;

public final class BuildConfig {

  public static final String APPLICATION_ID = "com.example.videoviewer.android";
  public static final String BUILDDATE = "2023/06/01";
  public static final String BUILDDATE_VER = "20230601";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "prod";
  public static final String GITHASH = "39cfc000d";
  public static final boolean IS_QA_VERSION = false;
  public static final int VERSION_CODE = 202306011;
  public static final String VERSION_NAME = "v2.06.01";
  public static final String urlBase = "prod";
}
