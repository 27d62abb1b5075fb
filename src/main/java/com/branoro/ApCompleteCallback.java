/*
 * Completion callback that marks the owning task's current configuration step complete; onError
 * receives the error but leaves the step untouched.
 */
package com.branoro;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.entity.MSErrorMessage;

public final class ApCompleteCallback implements MSCallback {
    public MSApConfigTask owner;

    public ApCompleteCallback(MSApConfigTask task) {
        this.owner = task;
    }

    @Override
    public final void onComplete() {
        this.owner.currentStep.complete();
    }

    @Override
    public final void onError(MSErrorMessage message) {
    }
}
