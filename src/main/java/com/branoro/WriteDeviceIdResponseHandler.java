/*
 * Receives the write-device-ID result and, while the task is active, posts it to
 * WriteDeviceIdResultTask on the task's handler for processing.
 */
package com.branoro;

public final class WriteDeviceIdResponseHandler extends ResponseCallback {
    public final MSApConfigTask.ConfigMessageHandler owner;

    public WriteDeviceIdResponseHandler(MSApConfigTask.ConfigMessageHandler owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onResult(Result result) {
        if (owner.owner.connector.isActive()) {
            owner.owner.handler.post(new WriteDeviceIdResultTask(this, result));
        }
    }
}
