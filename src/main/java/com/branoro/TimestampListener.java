package com.branoro;

/**
 * Progress heartbeat for BleDeviceConfig. Any result, null included, counts as activity.
 */
public final class TimestampListener implements ResultCallback<Object> {

    public BleDeviceConfig task;

    public TimestampListener(BleDeviceConfig task2) {
        this.task = task2;
    }

    @Override
    public final void onResult(Object obj) {
        // The watchdog compares against this time. A value above zero also arms its stall check.
        this.task.lastProgressTime = System.currentTimeMillis();
    }
}
