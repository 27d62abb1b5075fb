/*
 * Completes the current step on success. On failure it reports the message captured at
 * construction, not the one received, as a retryable step error. Both paths do nothing once the
 * task is no longer active.
 */
package com.branoro;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.entity.MSErrorMessage;

public final class ErrorReportCallback implements MSCallback {
    public MSApConfigTask.ConfigMessageHandler owner;
    public MSErrorMessage message;

    public ErrorReportCallback(MSApConfigTask.ConfigMessageHandler owner, MSErrorMessage message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void onComplete() {
        if (owner.owner.connector.isActive()) {
            owner.owner.currentStep.complete();
        }
    }

    @Override
    public final void onError(MSErrorMessage message) {
        if (owner.owner.connector.isActive()) {
            owner.owner.onStepError(this.message, true);
        }
    }
}
