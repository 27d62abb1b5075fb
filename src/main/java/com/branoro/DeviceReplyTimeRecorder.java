package com.branoro;

/**
 * Result callback that ignores its data and stamps the owner's lastReplyTime with the current
 * wall-clock time, which TaskWatchdog reads.
 */
public final class DeviceReplyTimeRecorder implements ResultCallback<Object> {

    public BleWifiConfigTask owner;

    public DeviceReplyTimeRecorder(BleWifiConfigTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object dataObj) {
        owner.lastReplyTime = System.currentTimeMillis();
    }
}
