/*
 * Updates the BleDeviceConfig task's last progress time to the current time on every result,
 * whatever its value.
 */
package com.branoro;

public final class TimestampListener implements ResultCallback<Object> {

    public BleDeviceConfig task;

    public TimestampListener(BleDeviceConfig task) {
        this.task = task;
    }

    @Override
    public final void onResult(Object result) {
        this.task.lastProgressTime = System.currentTimeMillis();
    }
}
