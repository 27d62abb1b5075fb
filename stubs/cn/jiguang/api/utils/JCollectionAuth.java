// Stand-in for the JPush client (cn.jiguang.api.utils) JCollectionAuth: the user's consent switches that JPush reads before starting.
package cn.jiguang.api.utils;

import android.content.Context;

/** Consent is given unless setAuth(false) was called; without it JPushInterface.init does nothing. */
public class JCollectionAuth {

    private static volatile boolean auth = true;
    private static volatile boolean appTerminate = true;
    private static volatile boolean autoWakeup = true;

    public static void setAuth(Context context, boolean enable) {
        auth = enable;
    }

    public static boolean isAuth() {
        return auth;
    }

    public static void enableAppTerminate(Context context, boolean enable) {
        appTerminate = enable;
    }

    public static void enableAutoWakeup(Context context, boolean enable) {
        autoWakeup = enable;
    }
}
