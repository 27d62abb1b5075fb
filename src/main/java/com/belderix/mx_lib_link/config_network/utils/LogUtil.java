/*
 * Debug logging wrapper around android.util.Log. Every method writes under the one tag "BELDERIX-"
 * and does nothing while the static debugEnabled flag is false. The flag starts true, and
 * isEnableDebug changes it for the whole process. Three groups of overloads differ only in the
 * prefix they add: a key from the caller, the simple class name of a tag object, or a level label
 * such as [DEBUG] for bare messages.
 */
package com.belderix.mx_lib_link.config_network.utils;

import android.util.Log;

public class LogUtil {
    /**
     * Starts true, so logs are written until isEnableDebug(false) is called.
     */
    public static boolean debugEnabled = true;

    public static void isEnableDebug(boolean isEnableDebug){
        debugEnabled  = isEnableDebug;
    }
    public static void d(String key, String value) {
        if (debugEnabled) {
            // Every line goes under the single "BELDERIX-" tag, with the key as a prefix; a null
            // value is logged as an empty string.
            Log.d("BELDERIX-", key + " ===> " + (value == null ? "" : value));
        }
    }

    public static void e(String key, String value) {
        if (debugEnabled) {
            Log.e("BELDERIX-", key + " ===> " + (value == null ? "" : value));
        }
    }

    public static void i(String key, String value) {
        if (debugEnabled) {
            Log.i("BELDERIX-", key + " ===> " + (value == null ? "" : value));
        }
    }

    public static void v(String key, String value) {
        if (debugEnabled) {
            Log.v("BELDERIX-", key + " ===> " + (value == null ? "" : value));
        }
    }

    public static void w(String key, String value) {
        if (debugEnabled) {
            Log.w("BELDERIX-", key + " ===> " + (value == null ? "" : value));
        }
    }

    public static void d(Object tag, String value) {
        if (debugEnabled) {
            // The prefix comes from the object's runtime class, so passing this from a subclass
            // logs the subclass name; a null tag throws while logging is on.
            Log.d("BELDERIX-", tag.getClass().getSimpleName() + " ===> " + (value == null ? "" : value));
        }
    }


    public static void e(Object tag, String value) {
        if (debugEnabled) {
            Log.e("BELDERIX-", tag.getClass().getSimpleName() + " ===> " + (value == null ? "" : value));
        }
    }

    public static void i(Object tag, String value) {
        if (debugEnabled) {
            Log.i("BELDERIX-", tag.getClass().getSimpleName() + " ===> " + (value == null ? "" : value));
        }
    }

    public static void v(Object tag, String value) {
        if (debugEnabled) {
            Log.v("BELDERIX-", tag.getClass().getSimpleName() + " ===> " + (value == null ? "" : value));
        }
    }

    public static void w(Object tag, String value) {
        if (debugEnabled) {
            Log.w("BELDERIX-", tag.getClass().getSimpleName() + " ===> " + (value == null ? "" : value));
        }
    }

    public static void d(String msg) {
        if (debugEnabled) {
            // The label repeats the Log level inside the text; for example, d("x") writes "
            // [DEBUG] --- x".
            Log.d("BELDERIX-", " [DEBUG] --- " + (msg == null ? "" : msg));
        }
    }

    public static void e(String msg) {
        if (debugEnabled) {
            Log.e("BELDERIX-", " [ERROR] --- " + (msg == null ? "" : msg));
        }
    }


    public static void i(String msg) {
        if (debugEnabled) {
            Log.i("BELDERIX-", " [INFO] --- " + (msg == null ? "" : msg));
        }
    }

    public static void v(String msg) {
        if (debugEnabled) {
            Log.v("BELDERIX-", " [VERBOSE] --- " + (msg == null ? "" : msg)  );
        }
    }

    public static void w(String msg) {
        if (debugEnabled) {
            Log.w("BELDERIX-", " [WARN] --- " + (msg == null ? "" : msg) );
        }
    }
}
