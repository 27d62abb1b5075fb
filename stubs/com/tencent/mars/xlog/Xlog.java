// Stand-in for Tencent mars xlog's Xlog (not served here; its native marsxlog library can't be had
// either): the SDK's file log appender opens it, and lines go to android.util.Log instead of files.
package com.tencent.mars.xlog;

public class Xlog {
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_FATAL = 5;
    public static final int LEVEL_NONE = 6;
    public static final int AppednerModeAsync = 0;

    int level = LEVEL_DEBUG;

    /**
     * Ignores every argument, the level too; mars xlog opens its appender here.
     */
    public static void open(boolean isLoadLib, int level, int mode, String cacheDir, String logDir, String namePrefix, String pubKey) {
    }

    public void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix, int cacheDays) {
        this.level = level;
    }

    public void setConsoleLogOpen(long logInstancePtr, boolean isOpen) {
    }

    public void setMaxAliveTime(long logInstancePtr, long aliveSeconds) {
    }

    public void setMaxFileSize(long logInstancePtr, long maxSize) {
    }
}
