/*
 * Turns a DeviceApConfigSender send result into the next move of the AP scan flow. Code 0 runs
 * connectionTask; every other code is reported as error 4011 with the false flag.
 */
package com.branoro;

import com.branoro.iot.msmart.entity.MSErrorMessage;

public final class ConfigCallbackAdapter implements DeviceApConfigSender.SendResultListener {
    public ApScanResultCallback callbacks;
    public ConfigCallbackAdapter(ApScanResultCallback callback) {
        this.callbacks = callback;
    }

    @Override
    public final void onSendResult(int result) {
        if (result == 0) {
            this.callbacks.connectionTask.run();
        } else {
            this.callbacks.owner.outer.onStepError(new MSErrorMessage(4011, "MSDevice ap retry connect timeout", null), false);
        }
    }
}
