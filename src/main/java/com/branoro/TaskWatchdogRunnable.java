/*
 * Checks whether a BleWifiConfigFlow has made progress recently. If more than 12000 ms have passed
 * since its last progress, it stops the search task, records the search time so far (capped at
 * 98000 ms) and sends message 1 with the current step to the handler. Otherwise it calls
 * scheduleTimeout. It does nothing when the handler is null or the connector is inactive.
 */
package com.branoro;

public final class TaskWatchdogRunnable implements Runnable {

    public BleWifiConfigFlow task;

    public TaskWatchdogRunnable(BleWifiConfigFlow bleWifiConfigFlow) {
        this.task = bleWifiConfigFlow;
    }

    @Override
    public final void run() {
        if (this.task.handler != null && this.task.connector.isActive()) {
            // A lastProgressTime of 0 never counts as a stall. For example, progress 13000 ms ago
            // triggers a rerun, while progress 11000 ms ago does not.
            if (this.task.lastProgressTime > 0 && System.currentTimeMillis() - this.task.lastProgressTime > 12000) {
                SlkLogger.logInfo(this.task.tag, "after 9s, the task thread is suspended,now execute the task again!");
                if (this.task.searchTask != null) {
                    this.task.searchTask.stop();
                }
                // For example, a search that started 120000 ms ago records 98000.
                this.task.searchElapsed = Math.min((int) (System.currentTimeMillis() - this.task.searchStartTime), 98000);
                this.task.handler.sendMessage(this.task.handler.obtainMessage(1, this.task.currentStep));
            } else {
                SlkLogger.logInfo(this.task.tag, "the task status normal,start next time");
                this.task.scheduleTimeout();
            }
        }
    }
}
