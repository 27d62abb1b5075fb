/*
 * Wraps a task so that its start, success and failure reach an optional Callback, or so that
 * failures reach the log when no callback is set.
 */
package com.belderix.mx_threadpool.manager;

import android.util.Log;

import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_threadpool.interfaces.Callback;

/**
 * 外层包装一个runnable，将任务执行过程告知给调度者
 */

public class RunnableWrapper implements Runnable {
    private Runnable mRunnable;
    private Callback mCallback;

    public RunnableWrapper(Runnable runnable) {
        mRunnable = runnable;
    }

    public RunnableWrapper(Runnable runnable, Callback callback) {
        this.mCallback = callback;
        this.mRunnable = runnable;
    }

    @Override
    public void run() {
        String threadName = Thread.currentThread().getName();
        // With no callback, an Exception from the task is written to the log.
        if (mCallback != null) {
            // Called outside the try, so an exception thrown here skips the task and reaches the
            // pool thread.
            mCallback.onPreRun(threadName);
        }
        try {
            mRunnable.run();
            if (mCallback != null) {
                // Inside the try, so if onSuccess itself throws, onError is then called with that
                // exception.
                mCallback.onSuccess(threadName);
            }
        } catch (Exception e) {
            if (mCallback != null) {
                mCallback.onError(threadName, e);
            } else {
                LogUtil.e(threadName, Log.getStackTraceString(e));
            }
        }
    }
}
