/*
 * Receives the AP switch response and, while the connector is active, posts it as an
 * ApSwitchResultTask so it is handled on the config task's handler thread.
 */
package com.branoro;

public final class DeviceStateListener extends ResponseCallback {
    public final MSApConfigTask.ConfigMessageHandler listener;

    public DeviceStateListener(MSApConfigTask.ConfigMessageHandler o) {
        this.listener = o;
    }

    @Override
    public final void onResult(Result result) {
        if (this.listener.outer.connector.isActive()) {
            this.listener.outer.handler.post(new ApSwitchResultTask(this, result));
        }
    }
}
