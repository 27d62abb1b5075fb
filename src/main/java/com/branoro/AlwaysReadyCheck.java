/*
 * Step readiness check whose isReady reports true unconditionally, so nothing gates the step.
 */
package com.branoro;

public final class AlwaysReadyCheck extends MSApConfigTask.ConfigStepCallback {
    public AlwaysReadyCheck(MSApConfigTask task) {
        task.super();
    }

    @Override
    public final boolean isReady() {
        return true;
    }
}
