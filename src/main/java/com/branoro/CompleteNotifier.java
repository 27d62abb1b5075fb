/*
 * Runnable that hands the config task's device to the progress callback's onComplete; task.device
 * is read when it runs rather than when it is built, and a null callback does nothing.
 */
package com.branoro;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.config.MSProgressCallback;

public final class CompleteNotifier implements Runnable {

    public KlConfigTask task;

    public MSProgressCallback callback;

    public CompleteNotifier(KlConfigTask task, MSProgressCallback callback) {
        this.task = task;
        this.callback = callback;
    }

    public void run() {
        MSDataCallback msDataCallback = callback;
        if (null != msDataCallback)
            msDataCallback.onComplete(task.device);
    }
}
