/*
 * Chooses between two crash-handling setups when logging starts. With bandage mode on, it installs
 * the MxCrashInterceptor singleton with a handler whose callbacks log each event. Otherwise it
 * initialises MxCrashHandler. The handler keeps whatever default uncaught-exception handler was
 * set before installation, so a suspected black screen can still be passed on to it.
 */
package com.belderix.logcat.catcher;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.belderix.logcat.BuildConfig;
import com.belderix.logcat.crash_interceptor.api.ExceptionHandler;
import com.belderix.logcat.crash_interceptor.api.MxCrashInterceptor;
import com.belderix.logcat.helper.MxLogUtil;

/**
 * SDK公共捕获错误 文件崩溃
 *
 */
class BaseLogCatcher {

    /**
     * 安装崩溃拦截器，或者使用普通的崩溃处理
     */
    protected void install(Context context , boolean bandageEnableMode) {
        if (bandageEnableMode) {

            // Read before installCrashInterceptor runs, because its first call replaces the
            // default handler. Taken after that call, this would capture the interceptor's own
            // handler and a black screen would be passed back to it.
            final Thread.UncaughtExceptionHandler sysExcepHandler = Thread.getDefaultUncaughtExceptionHandler();

            MxCrashInterceptor mxBandage = MxCrashInterceptor.getInstance().build(context);

            mxBandage.installCrashInterceptor(new ExceptionHandler() {
                @Override
                protected void onEnterSafeMode() {
                    MxLogUtil.d("sysExcepHandler.onEnterSafeMode ===> AndroidRuntime", "--->onUncaughtExceptionHappened:" + "<---");
                    final boolean debug = BuildConfig.DEBUG;
                }

                @Override
                protected void onBandageExceptionHappened(Throwable throwable) {
                    MxLogUtil.d("sysExcepHandler.onBandageExceptionHappened ===> AndroidRuntime", "--->onUncaughtExceptionHappened:" + "<---");
                    throwable.printStackTrace();
                }

                @Override
                protected void onUncaughtExceptionHappened(Thread thread, Throwable throwable) {
                    MxLogUtil.d("sysExcepHandler.onUncaughtExceptionHappened ===> AndroidRuntime", "--->onUncaughtExceptionHappened:" + thread + "<---");

                }

                @Override
                protected void onMayBeBlackScreen(Throwable throwable) {
                    MxLogUtil.d("sysExcepHandler.onMayBeBlackScreen ===> AndroidRuntime", "--->onUncaughtExceptionHappened:" + "<---");
                    // The main thread is named as the failing thread, whatever thread the callback
                    // runs on.
                    Thread thread = Looper.getMainLooper().getThread();
                    Log.e("AndroidRuntime", "--->onUncaughtExceptionHappened:" + thread + "<---", throwable);
                    // A new "black screen" exception goes to the handler captured earlier, so the
                    // handling that was in place before installation runs.
                    sysExcepHandler.uncaughtException(thread, new RuntimeException("black screen"));
                }
            });

        } else {
            MxLogUtil.d(" ::: ====================>  init ===> ");
            // Without bandage mode no lifecycle hook is set up here; crashes go to MxCrashHandler
            // alone.
            MxCrashHandler.getInstance().init(context);
        }
    }

}
