/*
 * Static logging helper over android.util.Log that writes every message under the single tag
 * "BELDERIX-Q-LINK". Each method puts one of three prefixes before the message: a caller-supplied
 * tag, the caller object's simple class name, or a bracketed level label. All methods read the
 * shared static flag enableDebug at call time and log nothing while it is false. A null message is
 * logged as an empty string.
 */
package com.belderix.qlink.log;

import android.util.Log;

public class QLog {

    /**
     * Shared switch for every method below; it starts true, so logging is on until
     * isEnableDebug(false) is called.
     */
    public static boolean enableDebug = true;


    /**
     * Example: d("Link", "start") logs "Link ===> start" at debug level under the tag
     * BELDERIX-Q-LINK.
     */
    public static void d(String tag, String message) {
        if (enableDebug) {
            // Replacing null lets the concatenation print nothing instead of "null", so d("Link",
            // null) logs "Link ===> ".
            if (message == null) {
                message = "";
            }
            Log.d("BELDERIX-Q-LINK", tag + " ===> " +
                    message);
        }
    }


    public static void e(String tag, String message) {
        if (enableDebug) {
            if (message == null) {
                message = "";
            }
            Log.e("BELDERIX-Q-LINK", tag + " ===> " +
                    message);
        }
    }


    public static void i(String tag, String message) {
        if (enableDebug) {
            if (message == null) {
                message = "";
            }
            Log.i("BELDERIX-Q-LINK", tag + " ===> " +
                    message);
        }
    }


    public static void v(String tag, String message) {
        if (enableDebug) {
            if (message == null) {
                message = "";
            }
            Log.v("BELDERIX-Q-LINK", tag + " ===> " +
                    message);
        }
    }


    public static void w(String tag, String message) {
        if (enableDebug) {
            if (message == null) {
                message = "";
            }
            Log.w("BELDERIX-Q-LINK", tag + " ===> " +
                    message);
        }
    }

    /**
     * A String first argument picks the String overload above, not this one; here the prefix is
     * the runtime class's simple name, which is empty for an anonymous class.
     */
    public static void d(Object o, String message) {
        if (enableDebug) {
            if (message == null) {
                message = "";
            }
            // A null o throws NullPointerException here, but only while logging is enabled.
            Log.d("BELDERIX-Q-LINK", o.getClass().getSimpleName() + " ===> " +
                    message);
        }
    }


    public static void e(Object o, String message) {
        if (enableDebug) {
            if (message == null) {
                message = "";
            }
            Log.e("BELDERIX-Q-LINK", o.getClass().getSimpleName() + " ===> " +
                    message);
        }
    }


    public static void i(Object o, String message) {
        if (enableDebug) {
            if (message == null) {
                message = "";
            }
            Log.i("BELDERIX-Q-LINK", o.getClass().getSimpleName() + " ===> " +
                    message);
        }
    }


    public static void v(Object o, String message) {
        if (enableDebug) {
            if (message == null) {
                message = "";
            }
            Log.v("BELDERIX-Q-LINK", o.getClass().getSimpleName() + " ===> " +
                    message);
        }
    }

    public static void w(Object o, String message) {
        if (enableDebug) {
            if (message == null) {
                message = "";
            }
            Log.w("BELDERIX-Q-LINK", o.getClass().getSimpleName() + " ===> " +
                    message);
        }
    }

    /**
     * Example: d("ok") logs " [DEBUG] --- ok", with a leading space and no caller prefix.
     */
    public static void d(String message) {
        if (enableDebug) {
            if (message == null) {
                message = "";
            }
            Log.d("BELDERIX-Q-LINK", " [DEBUG] --- " + message);
        }
    }


    public static void e(String message) {
        if (enableDebug) {
            if (message == null) {
                message = "";
            }
            Log.e("BELDERIX-Q-LINK", " [ERROR] --- " + message);
        }
    }


    public static void i(String message) {
        if (enableDebug) {
            if (message == null) {
                message = "";
            }
            Log.i("BELDERIX-Q-LINK", " [INFO] --- " + message);
        }
    }


    /**
     * Same format as the other level-label methods, with the label " [VERBOSE] --- ".
     */
    public static void v(String message) {
        if (enableDebug) {
            if (message == null) {
                message = "";
            }
            Log.v("BELDERIX-Q-LINK", " [VERBOSE] --- " + message);
        }

    }


    public static void w(String message) {
        if (enableDebug) {
            if (message == null) {
                message = "";
            }
            Log.w("BELDERIX-Q-LINK", " [WARN] --- " + message);
        }
    }


    /**
     * Sets the shared flag, which takes effect on the next call to any method; false silences all
     * of them.
     */
    public static void isEnableDebug(boolean enableDebug) {
        QLog.enableDebug = enableDebug;
    }

}
