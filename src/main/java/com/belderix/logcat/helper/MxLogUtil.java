/*
 * Thin wrappers over android.util.Log that write every message under the tag "BELDERIX-" and can
 * all be silenced by one static switch. Each level has three overloads: a caller name string, an
 * object whose class simple name is used, or a message alone with a bracketed level label.
 * isEnableDebug sets the switch, and every method checks it first.
 */
package com.belderix.logcat.helper;

import android.util.Log;

public class MxLogUtil {

    private static final String TAG = "BELDERIX-";
    private static final String FLAG = " ===> ";

    /**
     * Shared by every overload. It defaults to true and is changed only by isEnableDebug, so
     * logging is on until that method is called with false.
     */
    private static boolean isDebug = true;

    //debug
    public static void d(String simpleName, String info) {
        if (!isDebug) {
            return;
        }
        // All output shares the tag "BELDERIX-"; the caller name goes in the message. A null info
        // logs as "".
        Log.d(TAG, simpleName + FLAG + (null == info ? "" : info));
    }

    //error
    public static void e(String simpleName, String info) {
        if (!isDebug) {
            return;
        }
        Log.e(TAG, simpleName + FLAG + (null == info ? "" : info));
    }

    //info
    public static void i(String simpleName, String info) {
        if (!isDebug) {
            return;
        }
        Log.i(TAG, simpleName + FLAG + (null == info ? "" : info));
    }

    //verbose
    public static void v(String simpleName, String info) {
        if (!isDebug) {
            return;
        }
        Log.v(TAG, simpleName + FLAG + (null == info ? "" : info));
    }

    //warn
    public static void w(String simpleName, String info) {
        if (!isDebug) {
            return;
        }
        Log.w(TAG, simpleName + FLAG + (null == info ? "" : info));
    }


    /**
     * A call whose first argument is a String, including a null literal, picks the String
     * overload, because String is more specific than Object. This overload is used only for other
     * types. A null object here throws NullPointerException while logging is on.
     */
    public static void d(Object object, String info) {
        if (!isDebug) {
            return;
        }
        Log.d(TAG, object.getClass().getSimpleName() + FLAG + (null == info ? "" : info));
    }

    public static void e(Object object, String info) {
        if (!isDebug) {
            return;
        }
        Log.e(TAG, object.getClass().getSimpleName() + FLAG + (null == info ? "" : info));
    }

    public static void i(Object object, String info) {
        if (!isDebug) {
            return;
        }
        Log.i(TAG, object.getClass().getSimpleName() + FLAG + (null == info ? "" : info));
    }

    public static void v(Object object, String info) {
        if (!isDebug) {
            return;
        }
        Log.v(TAG, object.getClass().getSimpleName() + FLAG + (null == info ? "" : info));
    }

    public static void w(Object object, String info) {
        if (!isDebug) {
            return;
        }

        Log.w(TAG, object.getClass().getSimpleName() + FLAG + (null == info ? "" : info));
    }

    /**
     * The message-only forms put the level label in the text, for example " [DEBUG] --- started",
     * because the tag is always the same.
     */
    public static void d(String detailMessage) {
        if (!isDebug) {
            return;
        }
        Log.d(TAG, " [DEBUG] --- " + (null == detailMessage ? "" : detailMessage));
    }

    public static void e(String detailMessage) {
        if (!isDebug) {
            return;
        }
        Log.e(TAG, " [ERROR] --- " + (null == detailMessage ? "" : detailMessage));
    }

    public static void i(String detailMessage) {
        if (!isDebug) {
            return;
        }
        Log.i(TAG, " [INFO] --- " + (null == detailMessage ? "" : detailMessage));
    }

    public static void v(String detailMessage) {
        if (!isDebug) {
            return;
        }
        Log.v(TAG, " [VERBOSE] --- " + (null == detailMessage ? "" : detailMessage));
    }

    public static void w(String detailMessage) {
        if (!isDebug) {
            return;
        }
        Log.w(TAG, " [WARN] --- " + (null == detailMessage ? "" : detailMessage));
    }

    /**
     * The switch affects all levels at once. There is no per-level filtering.
     */
    public static void isEnableDebug(boolean isEnableDebug) {
        isDebug = isEnableDebug;
    }
}
