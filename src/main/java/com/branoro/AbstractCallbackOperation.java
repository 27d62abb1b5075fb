/*
 * Base for operations that run through execute and report their outcome back through an
 * MSCallback. notifyComplete and notifyError wrap the callback call in a small Runnable and post
 * it to a Handler bound to the main looper, so the callback runs on the UI thread whichever thread
 * finished the work. The worker handler, retry count, priority and listener list are held here for
 * subclasses to use.
 */
package com.branoro;

import android.os.Handler;
import android.os.Looper;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.entity.MSErrorMessage;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractCallbackOperation {
    public Handler workerHandler;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public String simpleName = getClass().getSimpleName();
    public int maxRetries = 3;
    public int priority = 1;
    public List<BleManager> listeners = new ArrayList();

    public abstract void execute(MSCallback command);

    class CompleteTask implements Runnable {

        final MSCallback callback;

        CompleteTask(MSCallback msCallback) {
            this.callback = msCallback;
        }

        @Override // java.lang.Runnable
        public void run() {
            this.callback.onComplete();
        }
    }

    /**
     * Posting rather than calling directly means onComplete runs later, after the current message
     * on the main thread has returned.
     */
    public final void notifyComplete(MSCallback callback) {
        this.mainHandler.post(new CompleteTask(callback));
    }

    class ErrorTask implements Runnable {

        final MSErrorMessage message;

        final MSCallback callback;

        ErrorTask(MSCallback callback, MSErrorMessage message) {
            this.callback = callback;
            this.message = message;
        }

        @Override // java.lang.Runnable
        public void run() {
            this.callback.onError(this.message);
        }
    }

    public final void notifyError(MSCallback callback, MSErrorMessage errorMessage) {
        this.mainHandler.post(new ErrorTask(callback, errorMessage));
    }
}
