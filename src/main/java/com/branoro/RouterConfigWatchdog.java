/*
 * Periodic stall check for a BleDeviceConfig run: each pass either requeues the current step after
 * twelve seconds without progress or schedules the next pass through scheduleTimeout. It reads and
 * writes the task's public fields directly, so the task must keep handler, connector,
 * lastProgressTime and discoverStartTime current. For example, a discovery started 120000 ms
 * earlier records 98000 as discoverElapsed.
 */
package com.branoro;

/**
 * Watchdog for BleDeviceConfig. It matches TaskWatchdogRunnable, but measures elapsed time from
 * discoverStartTime.
 */
public final class RouterConfigWatchdog implements Runnable {

    public BleDeviceConfig task;

    public RouterConfigWatchdog(BleDeviceConfig task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // When the handler is null or the connector is inactive, the pass ends without re-arming,
        // so the check chain stops until something else schedules it.
        if (this.task.handler != null && this.task.connector.isActive()) {
            // The stall limit is 12000 ms despite the log text. A zero lastProgressTime skips the
            // check.
            if (this.task.lastProgressTime > 0 && System.currentTimeMillis() - this.task.lastProgressTime > 12000) {
                SlkLogger.logInfo(this.task.tag, "after 9s, the task thread is suspended,now execute the task again!");
                if (this.task.discoverTask != null) {
                    this.task.discoverTask.stop();
                }
                // The discovery time is capped at 98000 ms before the int cast.
                this.task.discoverElapsed = Math.min((int) (System.currentTimeMillis() - this.task.discoverStartTime), 98000);
                // Message 1 re-runs currentStep.
                this.task.handler.sendMessage(this.task.handler.obtainMessage(1, this.task.currentStep));
            } else {
                SlkLogger.logInfo(this.task.tag, "the task status normal,start next time");
                // With no stall, the watchdog re-arms itself for the next check.
                this.task.scheduleTimeout();
            }
        }
    }
}
