/*
 * Waits for the result of an access-point reconnect attempt and reports it through the listener. A
 * result of 0 goes to the callback's onConnected; any other result is reported through
 * onConfigFailed with error code 4011.
 */
package com.branoro;

import com.branoro.iot.msmart.entity.MSErrorMessage;

public final class ApConnectTimeoutTask implements Runnable {

    public DeviceApConfigSender owner;

    public DeviceApConfigSender.WifiNetworkMonitor retryState;

    public DeviceApConfigSender.SendResultListener listener;

    public ApConnectTimeoutTask(DeviceApConfigSender sender, DeviceApConfigSender.WifiNetworkMonitor state, DeviceApConfigSender.SendResultListener sendResultListener) {
        owner = sender;
        retryState = state;
        listener = sendResultListener;
    }

    @Override
    public final void run() {
        // Blocks this thread until the monitor produces a result. Only 0 counts as connected, and
        // every nonzero value is reported as a retry-connect timeout.
        int retryConnectState = retryState.awaitConnectResult();
        if (retryConnectState == 0) {
            ((ConfigCallbackAdapter) listener).task.callback.onConnected();
            return;
        }
        String apSsid = owner.apInfo.ssid;
        switch (retryConnectState) {
            case -3:
                apSsid = owner.apInfo.ssid;
                break;
            case -2:
                apSsid = owner.apInfo.ssid;
                break;
        }
        // The listener must be a ConfigCallbackAdapter, or the cast throws ClassCastException.
        ConfigCallbackAdapter sendResultListenerAdapter = (ConfigCallbackAdapter) listener;
        MSErrorMessage message = new MSErrorMessage(4011, "MSDevice ap retry connect timeout", null);
        sendResultListenerAdapter.task.callback.outer.onConfigFailed(message, false);
    }
}
