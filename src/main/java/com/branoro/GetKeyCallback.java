/*
 * Drives key fetching on a worker handler. Success raises priority to 1 and shuts the worker down,
 * while each failure schedules message 1000 again with a growing delay.
 */
package com.branoro;

import android.os.Handler;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.entity.MSErrorMessage;

public final class GetKeyCallback implements MSCallback {
    public AbstractCallbackOperation owner;

    public GetKeyCallback(AbstractCallbackOperation owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete() {
        SlkLogger.logInfo(owner.simpleName, "get key success");
        for (Object o : owner.listeners) {}
        AbstractCallbackOperation operation = owner;
        operation.priority = 1;
        Handler handler = operation.workerHandler;
        if (handler != null) {
            // Pending messages are dropped before the looper quits, so no queued retry runs;
            // nulling the field marks the worker as gone.
            handler.removeCallbacksAndMessages(null);
        }
        Handler handler2 = operation.workerHandler;
        if (handler2 != null) {
            handler2.getLooper().quit();
            operation.workerHandler = null;
        }
    }

    @Override
    public final void onError(MSErrorMessage message) {
        SlkLogger.logError(owner.simpleName, message.toString());
        AbstractCallbackOperation operation = owner;
        // The delay is (3 - retries) * 2000 + 1000 ms. With maxRetries 3 the waits are 1000, 3000
        // and 5000 ms, after which the counter is 0 and every further attempt waits 30000 ms.
        int retries = operation.maxRetries;
        if (retries <= 0) {
            operation.workerHandler.sendEmptyMessageDelayed(1000, 30000L);
            return;
        }
        operation.workerHandler.sendEmptyMessageDelayed(1000, (3 - retries) * 2000 + 1000);
        owner.maxRetries--;
    }
}
