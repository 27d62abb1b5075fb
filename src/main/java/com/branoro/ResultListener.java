/*
 * Passes a Wi-Fi write result to WifiWriteResultTask on the task's handler, and drops it once the
 * task's connector is inactive.
 */
package com.branoro;

public final class ResultListener extends ResponseCallback {
    public final MSApConfigTask.ConfigMessageHandler owner;

    public ResultListener(MSApConfigTask.ConfigMessageHandler handler) {
        this.owner = handler;
    }

    @Override
    public final void onResult(Result result) {
        if (this.owner.task.connector.isActive()) {
            this.owner.task.handler.post(new WifiWriteResultTask(this, result));
        }
    }
}
