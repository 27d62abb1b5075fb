/*
 * Starts coroutines in GlobalScope, not tied to any lifecycle: request for background calls with
 * error mapping, runUI for main-thread work.
 */
package com.belderix.mx_lib_base.http

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun request(
    error: (suspend (e: AppException) -> Unit)? = null,
    apiFunc: suspend () -> Unit
) {
    // launch with no dispatcher runs apiFunc on Dispatchers.Default.
    GlobalScope.launch() {
        try {
            apiFunc.invoke()
        } catch (e: Exception) {
            // A null result from ExceptionHandle, or a null error callback, drops the failure
            // silently.
            val appException: AppException? = ExceptionHandle.handleException(e)
            appException?.let {
                error?.invoke(it)
            }
        }
    }
}

fun runUI(apiFunc: () -> Unit) {
    // Dispatchers.Main posts apiFunc to the main thread.
    GlobalScope.launch(Dispatchers.Main) {
        apiFunc.invoke()
    }
}
