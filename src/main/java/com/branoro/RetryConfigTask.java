/*
 * Reconnects the phone to the device's access point with the configured SSID, security parameters
 * and password, then completes the current step. It does nothing once the task is inactive. The
 * log mentions a 3000 ms delay, but this run itself does not wait.
 */
package com.branoro;

import com.branoro.iot.msmart.config.ap.MSDeviceApConfigParams;

public final class RetryConfigTask implements Runnable {
    public DeviceChannelConnectListener holder;

    public RetryConfigTask(DeviceChannelConnectListener holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        if (this.holder.listener.owner.connector.isActive()) {
            SlkLogger.logWarn("DeviceApConfigTask", "delayed 3000ms to retry");
            MSApConfigTask task = this.holder.listener.owner;
            DeviceApConfigSender sender = task.wifiManager;
            MSDeviceApConfigParams params = task.apConfigParams;
            sender.send(params.deviceSSID, params.deviceSecurityParams, params.devicePassword);
            this.holder.listener.owner.currentStep.complete();
        }
    }
}
