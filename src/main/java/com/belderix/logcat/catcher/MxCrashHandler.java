package com.belderix.logcat.catcher;

import android.content.Context;

import com.belderix.logcat.base_log_save.BaseLogCollect;

/**
 * The plain crash catcher (without the main-loop bandage): saves each uncaught crash into the log
 * files, then hands it to the handler that was installed before.
 */
public final class MxCrashHandler extends BaseLogCollect implements Thread.UncaughtExceptionHandler {

    private static final MxCrashHandler INSTANCE = new MxCrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private MxCrashHandler() {
    }

    public static MxCrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        saveCrashInfo2File(throwable);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, throwable);
        }
    }
}
