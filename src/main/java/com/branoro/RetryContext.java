/*
 * Holds the message handler and a retry count, so that callbacks such as BssidCallback can reach
 * the task through it.
 */
package com.branoro;

public final class RetryContext implements ApExistsChecker.CheckStep {
    public final MSApConfigTask.ConfigMessageHandler owner;
    public int retryCount;

    public RetryContext(MSApConfigTask.ConfigMessageHandler owner, int retryCount) {
        this.owner = owner;
        this.retryCount = retryCount;
    }
}
