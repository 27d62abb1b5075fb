/*
 * Adapts an MSCallback onto the AP scan flow. Completion runs the shared connectionTask, and any
 * error goes unchanged to the config task's onStepError with the false flag.
 */
package com.branoro;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.entity.MSErrorMessage;

public final class ConfigCallback implements MSCallback {
    public ApScanResultCallback callbacks;
    public ConfigCallback(ApScanResultCallback callback) {
        this.callbacks = callback;
    }

    @Override
    public final void onComplete() {
        this.callbacks.connectionTask.run();
    }

    @Override
    public final void onError(MSErrorMessage error) {
        this.callbacks.owner.outer.onStepError(error, false);
    }
}
