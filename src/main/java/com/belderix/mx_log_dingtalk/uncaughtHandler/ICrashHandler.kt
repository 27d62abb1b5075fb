/*
 * The default uncaughtException runs dumpException and ignores any failure in it, then always
 * calls defaultExit, so the previous handler still runs.
 */
package com.belderix.mx_log_dingtalk.uncaughtHandler

import android.content.Context

interface ICrashHandler : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread?, ex: Throwable?) {
        runCatching { dumpException(thread, ex) }
        defaultExit(thread, ex)
    }

    fun defaultExit(t: Thread?, e: Throwable?);

    fun dumpException(t: Thread?, e: Throwable?);

    fun init(context: Context);
}
