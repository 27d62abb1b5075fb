/*
 * Runs a wrapped task and tells an optional Callback, using the current thread's name, when the
 * task starts and whether it finished or threw.
 */
package com.belderix.mx_lib_threadpool;

public class RunnableWrapper implements Runnable {

    private Callback mCallback;
    private Runnable mRunnable;

    public RunnableWrapper(Runnable runnable) {

    }

    public RunnableWrapper(Runnable runnable, Callback callback) {
        this.mCallback = callback;
        this.mRunnable = runnable;
    }

    @Override
    public void run() {
        String name = Thread.currentThread().getName();
        if (mCallback != null) {
            mCallback.onPreRun(name);
        }
        // Only Exception is caught; after onError the wrapper returns normally, so the pool thread
        // does not see the failure.
        try {
            mRunnable.run();
            if (mCallback != null) {
                mCallback.onSuccess(name);
            }
        } catch (Exception e) {
            if (mCallback != null) {
                mCallback.onError(name, e);
            }
        }

    }
}
