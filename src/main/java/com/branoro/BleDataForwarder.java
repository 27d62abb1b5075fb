/*
 * Forwards each message code and payload from the device listener to the owning task's onBleData.
 */
package com.branoro;

public final class BleDataForwarder implements ReceiveCallback {
    public BleConfigTask task;
    public BleDataForwarder(BleConfigTask task) {
        this.task = task;
    }
    @Override
    public final void onReceive(int message, byte[] data) {
        task.onBleData(message, data);
    }
}
