/*
 * Step callback whose enclosing task is reached through the retry context; its readiness check
 * always passes.
 */
package com.branoro;

public final class ConnectedStateCheck extends MSApConfigTask.ConfigStepCallback {
    public ConnectedStateCheck(RetryContext retryContext) {
        retryContext.owner.owner.super();
    }

    @Override
    public final boolean isReady() {
        return true;
    }
}
