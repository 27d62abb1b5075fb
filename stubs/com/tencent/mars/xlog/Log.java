// Stand-in for Tencent mars xlog's Log facade (not served here): it forwards each line at or above
// the level of the Xlog set with setLogImp to android.util.Log.
package com.tencent.mars.xlog;

public class Log {
    private static Xlog logImp;

    public static void setLogImp(Xlog imp) {
        logImp = imp;
    }

    private static void write(int level, int priority, String tag, String msg) {
        // Drops every line until setLogImp is called; mars xlog sends lines to logcat by default.
        if (logImp != null && level >= logImp.level) {
            android.util.Log.println(priority, tag, msg);
        }
    }

    public static void v(String tag, String msg) { write(Xlog.LEVEL_VERBOSE, android.util.Log.VERBOSE, tag, msg); }
    public static void d(String tag, String msg) { write(Xlog.LEVEL_DEBUG, android.util.Log.DEBUG, tag, msg); }
    public static void i(String tag, String msg) { write(Xlog.LEVEL_INFO, android.util.Log.INFO, tag, msg); }
    public static void w(String tag, String msg) { write(Xlog.LEVEL_WARNING, android.util.Log.WARN, tag, msg); }
    public static void e(String tag, String msg) { write(Xlog.LEVEL_ERROR, android.util.Log.ERROR, tag, msg); }
    public static void f(String tag, String msg) { write(Xlog.LEVEL_FATAL, android.util.Log.ASSERT, tag, msg); }
}
