/*
 * Reacts to the rediscovery timeout. If the task is active and the device has not come back on the
 * local network, it marks the task stopped, stops the cloud and local scans, and reports the last
 * error on the main handler. It then cancels the timeout, resets scanStartTime to 0 and sends
 * message 1 carrying firstStep, which restarts the sequence. The stopped flag changes how
 * QueryErrorCodeTask treats later codes.
 */
package com.branoro;

import android.os.Message;

public final class RediscoverTimeoutListener implements ApConfigTask.ApConfigCallback {
    public MSApConfigTask.ConfigMessageHandler owner;

    public RediscoverTimeoutListener(MSApConfigTask.ConfigMessageHandler owner) {
        this.owner = owner;
    }

    public final void onRediscoverTimeout() {
        SlkLogger.logError("DeviceApConfigTask",
                "90秒内重新发现AP 局域网是否在线 = "
                + owner.owner.device.isLanOnline());
        if (owner.owner.connector.isActive() && !owner.owner.device.isLanOnline()) {
            MSApConfigTask task = owner.owner;
            task.stopped = true;
            WanDeviceFinder wanFinder = task.deviceScanTask;
            if (wanFinder != null) {
                wanFinder.stop();
            }
            DeviceScanTask lanScan = owner.owner.lanScanTask;
            if (lanScan != null) {
                lanScan.stop();
            }
            UnusedHolder holder = new UnusedHolder();
            BaseConfigController baseTask = owner.owner;
            baseTask.mainHandler.post(new LastErrorReportTask(baseTask, "", "", holder, null));
            MSApConfigTask.cancelTimeout(owner.owner);
            MSApConfigTask configTask = owner.owner;
            configTask.scanStartTime = 0L;
            Message message = configTask.handler.obtainMessage(1, configTask.firstStep);
            owner.owner.handler.sendMessage(message);
        }
    }
}
