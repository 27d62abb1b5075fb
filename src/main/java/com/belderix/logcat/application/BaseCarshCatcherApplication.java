/*
 * Application that installs a crash interceptor when it is created and supplies the interceptor's
 * callbacks. Black-screen failures are logged and then forwarded to the previous default
 * uncaught-exception handler. Other uncaught exceptions and intercepted ones are only logged, and
 * entering safe mode does nothing visible.
 */
package com.belderix.logcat.application;

import android.app.Application;
import android.os.Looper;
import android.util.Log;

import com.belderix.logcat.BuildConfig;
import com.belderix.logcat.crash_interceptor.api.ExceptionHandler;
import com.belderix.logcat.crash_interceptor.api.MxCrashInterceptor;

public class BaseCarshCatcherApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // 崩溃日志捕捉注册
        install();
    }

    /**
     * 注册崩溃日志捕捉
     */
    private void install() {
        // 获取系统当前异常处理器
        final Thread.UncaughtExceptionHandler sysExcepHandler = Thread.getDefaultUncaughtExceptionHandler();
        // sysExcepHandler is read before installation, so it holds whatever default handler
        // existed at that moment and the black-screen path can still reach it.
        MxCrashInterceptor.getInstance()
                .build(this)
                .installCrashInterceptor(new ExceptionHandler() {
                    /**
                     * 捕获可能是黑屏的异常
                     *
                     * @param e 异常信息
                     */
                    @Override
                    protected void onMayBeBlackScreen(Throwable e) {
                        // Reports against the main thread, taken from the main Looper, whichever
                        // thread invoked the callback.
                        Thread thread = Looper.getMainLooper().getThread();
                        // The original exception reaches only the log; the system handler then
                        // receives a new RuntimeException with the message "black screen", not e.
                        // The log text matches the one in onUncaughtExceptionHappened.
                        Log.e("AndroidRuntime", "--->onUncaughtExceptionHappened:" + thread + "<---", e);
                        //交给系统的异常处理器去处理
                        sysExcepHandler.uncaughtException(thread, new RuntimeException("black screen"));
                    }

                    /**
                     * 捕获未处理的异常并打印日志
                     *
                     * @param e 异常信息
                     */
                    @Override
                    protected void onUncaughtExceptionHappened(Thread thread, Throwable e) {
                        // Logs only; unlike the black-screen path, nothing is passed to the system
                        // handler here.
                        Log.e("AndroidRuntime", "--->onUncaughtExceptionHappened:" + thread + "<---", e);
                    }

                    /**
                     * 打印被拦截的异常
                     *
                     * @param e 异常信息
                     */
                    @Override
                    protected void onBandageExceptionHappened(Throwable e) {
                        e.printStackTrace();
                    }

                    /**
                     * 进入安全模式时回调
                     */
                    @Override
                    protected void onEnterSafeMode() {
                        if (BuildConfig.DEBUG) {
                        }
                    }
                });
    }

}
