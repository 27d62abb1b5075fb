/*
 * Hooks a wrapped task calls before it runs and after it succeeds or fails.
 */
package com.belderix.mx_lib_threadpool;

public interface Callback {
    void onSuccess(String threadName);
    void onError(String threadName, Exception ex);
    void onPreRun(String threadName);
}
