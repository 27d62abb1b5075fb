/*
 * Receives the device-name list query result and, while the task is active, posts it to
 * ExtraDevicesTask on the task's handler.
 */
package com.branoro;

public final class QueryDeviceListHandler extends ResponseCallback {
    public final MSApConfigTask.WriteWifiConfigHandler owner;

    public QueryDeviceListHandler(MSApConfigTask.WriteWifiConfigHandler owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onResult(Result result) {
        if (owner.owner.connector.isActive()) {
            owner.owner.handler.post(new ExtraDevicesTask(this, result));
        }
    }
}
