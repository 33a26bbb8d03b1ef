package com.obvovan.great.iphoneringtones;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.obvovan.great.iphoneringtones";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "GooglePlay";
    public static final int VERSION_CODE = 16;
    public static final String VERSION_NAME = "2.0.0";
}
