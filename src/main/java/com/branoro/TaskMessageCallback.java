/*
 * Handler callback that, for message 1000, runs the target's execute with a new OperationCallback
 * while holding the target's lock. It returns true for every message, so the Handler's own
 * handleMessage is never reached.
 */
package com.branoro;

import android.os.Handler;
import android.os.Message;

public final class TaskMessageCallback implements Handler.Callback {
    public AbstractCallbackOperation target;

    public TaskMessageCallback(AbstractCallbackOperation target) {
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (message.what == 1000) {
            AbstractCallbackOperation callback = this.target;
            synchronized (callback) {
                callback.execute(new OperationCallback(callback));
            }
        }
        return true;
    }
}
