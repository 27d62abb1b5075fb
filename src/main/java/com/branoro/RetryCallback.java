/*
 * Completes the current step on success and passes any error on as a retryable step error,
 * reaching the task through the connect listener's listener field.
 */
package com.branoro;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.entity.MSErrorMessage;

public final class RetryCallback implements MSCallback {
    public DeviceChannelConnectListener owner;

    public RetryCallback(DeviceChannelConnectListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete() {
        owner.listener.owner.currentStep.complete();
    }

    @Override
    public final void onError(MSErrorMessage message) {
        owner.listener.owner.onStepError(message, true);
    }
}
