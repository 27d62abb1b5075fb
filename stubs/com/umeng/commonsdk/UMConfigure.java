// Stands in for the Umeng analytics SDK's set-up entry (the served aar's classes fail Robolectric's bytecode verification); it only keeps what the app configured.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean logEnabled;
    private static String appKey;
    private static String channel;
    private static boolean initialized;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /** Before consent: only the key and channel are kept, nothing is collected or sent. */
    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
    }

    /** After consent: analytics would start here; no analytics host exists, so it is only marked on. */
    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        preInit(context, key, channelName);
        initialized = true;
    }

    public static boolean isInit(Context context) {
        return initialized;
    }
}
