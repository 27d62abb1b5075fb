/*
 * Runnable that reports the fixed error code 4005 to a step wrapper's callback, so the failure can
 * be posted to a handler.
 */
package com.branoro;

import com.branoro.iot.msmart.entity.MSErrorMessage;

public final class NotifyErrorTask implements Runnable {
    public MSApConfigTask.ConfigStepCallback wrapper;

    public NotifyErrorTask(MSApConfigTask.ConfigStepCallback wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void run() {
        wrapper.callback.onError(new MSErrorMessage(4005));
    }
}
