/*
 * Singleton crash interceptor that keeps the main thread running after exceptions.
 * installCrashInterceptor acts only once: it stores the ExceptionHandler in static state, picks an
 * activity killer by API level, replaces the callback of ActivityThread's mH handler by
 * reflection, and sets a default uncaught-exception handler. Exceptions thrown while mH handles
 * the listed message codes are caught, the matching activity is finished and the handler is
 * notified. An uncaught exception on the main thread leads to a black-screen check or a crash
 * file, then to safe mode, which restarts the main Looper in an endless loop.
 */
package com.belderix.logcat.crash_interceptor.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belderix.logcat.base_log_save.BaseLogCollect;
import com.belderix.logcat.crash_interceptor.activity_killer.IMxActivityKiller;
import com.belderix.logcat.crash_interceptor.activity_killer.MxActivityKiller_V15_V20;
import com.belderix.logcat.crash_interceptor.activity_killer.MxActivityKiller_V21_V23;
import com.belderix.logcat.crash_interceptor.activity_killer.MxActivityKiller_V24_V25;
import com.belderix.logcat.crash_interceptor.activity_killer.MxActivityKiller_V26;
import com.belderix.logcat.helper.MxLogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class MxCrashInterceptor extends BaseLogCollect {

    private static MxCrashInterceptor INSTANCE = new MxCrashInterceptor();
    /**
     * Static, so everything set by one install is shared by all users of the singleton.
     */
    private static ExceptionHandler sExceptionHandler;
    private static IMxActivityKiller sMxActivityKiller;

    private static boolean sInstalled = false;
    /**
     * Set to true on first entry to safeMode and never reset. From then on, lifecycle exceptions
     * are reported only through bandageExceptionHappened.
     */
    private static boolean sIsSafeMode;

    private MxCrashInterceptor() {
    }

    public static MxCrashInterceptor getInstance() {
        return INSTANCE;
    }


    /**
     * 替换 ActivityThread.mH 的 Callback，拦截 Activity 生命周期消息中的异常
     */
    private void hookmH() throws Exception {

        Class<?> activityThreadClazz = Class.forName("android.app.ActivityThread");
        Method method = activityThreadClazz.getDeclaredMethod("currentActivityThread");
        Object activityThread = method.invoke(null);
        Field fieldmH = activityThreadClazz.getDeclaredField("mH");
        fieldmH.setAccessible(true);
        final Handler mhHandler = (Handler) fieldmH.get(activityThread);
        Field callbackField = Handler.class.getDeclaredField("mCallback");
        callbackField.setAccessible(true);
        // With mCallback set, Handler.dispatchMessage asks this callback first. Returning true
        // ends dispatch; false lets mH handle the message itself.
        callbackField.set(mhHandler, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 100:
                        try {
                            // Calls mH's own handleMessage inside the try, so an exception from
                            // the message is caught here and does not reach the Looper.
                            mhHandler.handleMessage(msg);
                        } catch (Throwable throwable) {
                            // The activity is finished before the handler hears of the exception.
                            sMxActivityKiller.finishLaunchActivity(msg);
                            notifyException(throwable);
                        }
                        return true;
                    case 101:
                        try {
                            mhHandler.handleMessage(msg);
                        } catch (Throwable throwable) {
                            sMxActivityKiller.finishPauseActivity(msg);
                            notifyException(throwable);
                        }
                        return true;
                    case 102:
                        try {
                            // Codes 101 and 102 both go to finishPauseActivity.
                            mhHandler.handleMessage(msg);
                        } catch (Throwable throwable) {
                            sMxActivityKiller.finishPauseActivity(msg);
                            notifyException(throwable);
                        }
                        return true;
                    case 104:
                        try {
                            mhHandler.handleMessage(msg);
                        } catch (Throwable throwable) {
                            sMxActivityKiller.finishStopActivity(msg);
                            notifyException(throwable);
                        }
                        return true;
                    case 107:
                        try {
                            mhHandler.handleMessage(msg);
                        } catch (Throwable throwable) {
                            sMxActivityKiller.finishResumeActivity(msg);
                            notifyException(throwable);
                        }
                        return true;
                    case 109:
                        try {
                            mhHandler.handleMessage(msg);
                        } catch (Throwable throwable) {
                            // Code 109 finishes no activity; only the handler is notified.
                            notifyException(throwable);
                        }
                        return true;
                    default:
                        // Any other code is handled by mH as usual, without this catch.
                        return false;
                }
            }
        });

    }

    public MxCrashInterceptor build(Context mContext) {
        // Stored in a field inherited from BaseLogCollect.
        this.mContext = mContext;
        return this;
    }

    public void installCrashInterceptor(ExceptionHandler handler) {
        // Repeat calls return at once, so the first handler passed in stays in use.
        if (sInstalled) {
            return;
        } else {
            sInstalled = true;
        }
        sExceptionHandler = handler;
        // Sets the killer before the hook is installed, so the callback has one to use.
        initActivityKiller();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                if (sExceptionHandler != null) {
                    sExceptionHandler.uncaughtExceptionHappened(t, e);
                }
                // Exceptions on other threads are only reported, and that thread ends as usual.
                if (t == Looper.getMainLooper().getThread()) {
                    isChoreographerException(e);
                    // safeMode does not come back, so the main thread stays in it from here on.
                    safeMode();
                }
            }
        });
    }

    private void initActivityKiller() {
        int sdkInt = Build.VERSION.SDK_INT;
        // API 26 and up share one killer; 24–25 and 21–23 each get their own, and every level up
        // to 20 uses the 15–20 one.
        if (sdkInt >= Build.VERSION_CODES.O) {
            sMxActivityKiller = new MxActivityKiller_V26();
        } else if (sdkInt == 25 || sdkInt == 24) {
            sMxActivityKiller = new MxActivityKiller_V24_V25();
        } else if (sdkInt >= 21 && sdkInt <= 23) {
            sMxActivityKiller = new MxActivityKiller_V21_V23();
        } else if (sdkInt >= 15 && sdkInt <= 20) {
            sMxActivityKiller = new MxActivityKiller_V15_V20();
        } else if (sdkInt < 15) {
            sMxActivityKiller = new MxActivityKiller_V15_V20();
        }
        try {
            hookmH();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void isChoreographerException(Throwable e) {
        MxLogUtil.d(":: start.collect.log ===> ");
        if (e == null || sExceptionHandler == null) {
            return;
        }
        StackTraceElement[] stackTraceElements = e.getStackTrace();
        if (stackTraceElements == null) {
            return;
        }
        // Walks up from the last frame and checks at most 20 frames. For a 30-frame trace, i runs
        // from 29 down to 10 and breaks at 9, since 30 − 9 = 21.
        for (int i = stackTraceElements.length - 1; i > -1; i--) {
            // Look only at most 20
            if (stackTraceElements.length - i > 20) {
                break;
            }

            StackTraceElement element = stackTraceElements[i];
            if ("android.view.Choreographer".equals(element.getClassName())
                    && "Choreographer.java".equals(element.getFileName())
                    && "doFrame".equals(element.getMethodName())) {
                // A Choreographer.doFrame frame counts as a possible black screen, and then no
                // crash file is written.
                sExceptionHandler.mayBeBlackScreen(e);
                return;
            }
        }
        // Reached when no checked frame matched; saveCrashInfo2File comes from BaseLogCollect.
        saveCrashInfo2File(e);
    }

    public static boolean isSafeMode() {
        return sIsSafeMode;
    }

    private static boolean is_sExceptionHandler() {
        return sExceptionHandler != null;
    }

    private void notifyException(Throwable throwable) {
        if (sExceptionHandler == null) {
            return;
        }
        // The first lifecycle exception is reported as uncaught on the main thread and starts safe
        // mode. Later ones go to bandageExceptionHappened.
        if (isSafeMode()) {
            sExceptionHandler.bandageExceptionHappened(throwable);
        } else {
            sExceptionHandler.uncaughtExceptionHappened(Looper.getMainLooper().getThread(), throwable);
            // Runs inside the mH callback on the main thread, so the message being handled never
            // finishes and the nested Looper.loop takes over dispatching.
            safeMode();
        }
    }

    private void safeMode() {
        sIsSafeMode = true;
        if (is_sExceptionHandler()) {
            sExceptionHandler.enterSafeMode();
        }
        // The loop has no exit. Each throwable that escapes Looper.loop is checked for a black
        // screen or saved, reported, and the Looper is started again.
        while (true) {
            try {
                Looper.loop();
            } catch (Throwable e) {
                isChoreographerException(e);
                if (is_sExceptionHandler()) {
                    sExceptionHandler.bandageExceptionHappened(e);
                }
            }
        }
    }


}
