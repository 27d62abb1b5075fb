/*
 * Watchdog for an active AP configuration task that has a handler. Once more than 12 s have passed
 * since startTime, it stops any device scan and re-sends the current step to the task handler as
 * message 1. Otherwise it re-arms itself through startTimeout.
 */
package com.branoro;

import android.os.Message;

//
//    重启配网任务
//
public final class ApConfigWatchdog implements Runnable {
    public MSApConfigTask owner;

    public ApConfigWatchdog(MSApConfigTask task) {
        this.owner = task;
    }

    @Override
    public final void run() {
        if (this.owner.handler != null && this.owner.connector.isActive()) {
            if (this.owner.startTime > 0L && System.currentTimeMillis() - this.owner.startTime > 12000L) {
                SlkLogger.logInfo("DeviceApConfigTask", "after 9s, the task thread is suspended,now execute the task again!");
                if (this.owner.deviceScanTask != null) {
                    this.owner.deviceScanTask.stop();
                }

                // Stores the milliseconds since scanStartTime, capped at 89000; for example, 95000
                // ms elapsed stores 89000.
                this.owner.elapsedSeconds = Math.min((int) (System.currentTimeMillis() - this.owner.scanStartTime), 89000);
                Message message = this.owner.handler.obtainMessage(1, this.owner.currentStep);
                this.owner.handler.sendMessage(message);
            } else {
                SlkLogger.logInfo("DeviceApConfigTask", "the task status normal,start next time");
                MSApConfigTask.startTimeout(this.owner);
            }
        }
    }
}
