package com.belderix.philips;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String Bugly_App_Key = "YOUR_BUGLY_APP_KEY";
    public static final String Compile_Commit_Id = "non git build";
    public static final boolean OPEN_LOG_CATCHER = true;
    public static final String VERSION_NAME = "2.2.0";
    public static final int VERSION_CODE = 20260529;
    public static final String ENVIRONMENT = "Production";
    public static final String APPLICATION_ID = "com.belderix.philips";
    public static final String FLAVOR = "standard";
    public static final boolean OPEN_ENV_CONFIG = true;
}
