/*
 * Drives an ApConfigTask's scan loop with message 0. The message re-posts itself every second
 * until the task stops or timeoutMs has passed since startTime, and then stops the task.
 */
package com.branoro;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

public final class ApScanHandler implements Handler.Callback {
    public ApConfigTask task;

    public ApScanHandler(ApConfigTask task) {
        this.task = task;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            SlkLogger.logError("DeviceApConfigTask", "开始去扫描AP");
            if (System.currentTimeMillis() - this.task.startTime < this.task.timeoutMs && !this.task.stopped) {
                if (Build.VERSION.SDK_INT < 28) {
                    this.task.wifiManager.startScan();
                } else if (System.currentTimeMillis() - this.task.lastScanTime > (long) this.task.scanIntervalMs) {
                    this.task.lastScanTime = System.currentTimeMillis();
                    this.task.wifiManager.startScan();
                }

                this.task.handler.sendEmptyMessageDelayed(0, 1000L);
            } else {
                SlkLogger.logInfo("ScanWifiSSID", "onFailed mSSID:" + this.task.ssid);
                this.task.stop();

                SlkLogger.logError("DeviceApConfigTask", "90秒内没重新发现AP");
            }
        }

        return true;
    }
}
