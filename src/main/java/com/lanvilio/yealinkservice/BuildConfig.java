package com.lanvilio.yealinkservice;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.lanvilio.yealinkservice";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 4901;
    public static final String VERSION_NAME = "1.28.255.112.4901";
}
