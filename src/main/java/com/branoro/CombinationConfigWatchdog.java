/*
 * Watches a BleCombinationConfigTask by reading and writing its fields directly, so it shares
 * state with whatever code updates lastUpdateTime, startTime and currentStep. Each run first
 * checks that the task still has a handler and an active connector. It then compares the time
 * since lastUpdateTime with a 12000 ms limit. On a stall it stops the current configTask, records
 * the elapsed time and sends message 1 carrying currentStep to the task's handler; otherwise it
 * calls startTimeout.
 */
package com.branoro;

import android.os.Message;

/**
 * Periodic check that the config task is still making progress; it re-posts itself through
 * startTimeout while progress is normal.
 */
public final class CombinationConfigWatchdog implements Runnable{

    public BleCombinationConfigTask task;

    public CombinationConfigWatchdog(BleCombinationConfigTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // A missing handler or an inactive connector ends this run without calling startTimeout.
        if (this.task.handler == null){
            return;
        }
        if(!this.task.connector.isActive()){
            return;
        }

        long currentTime = System.currentTimeMillis();

        // A lastUpdateTime of zero means no progress has been recorded yet, so the stall check is
        // skipped.
        if(this.task.lastUpdateTime > 0) {
            long internal = (currentTime - this.task.lastUpdateTime);
            // More than 12000 ms without an update counts as a stall: the current step is stopped
            // and re-sent as message 1 on the handler.
            if (internal > 12000) {
                SlkLogger.logInfo(this.task.tag,"after 9s, the task thread is suspended,now execute the task again!");
                if(this.task.configTask != null){
                    this.task.configTask.stop();
                }
                // Elapsed milliseconds since start are capped at 98000.
                this.task.elapsedSeconds =Math.min((int)(System.currentTimeMillis() - this.task.startTime),98000);
                Message msg = this.task.handler.obtainMessage(1,this.task.currentStep);
                this.task.handler.sendMessage(msg);
                // The stall path returns before startTimeout, so this run does not arm another
                // check itself.
                return;
            }
        }
        SlkLogger.logInfo(this.task.tag,"the task status normal,start next time");
        this.task.startTimeout();
    }
}
