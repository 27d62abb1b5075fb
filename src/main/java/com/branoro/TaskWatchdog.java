/*
 * Checks whether the owning task has stalled: with no reply for over 12 seconds it stops any find
 * task and posts message 1 carrying the current step; otherwise it calls scheduleWatchdog.
 */
package com.branoro;

import android.os.Message;

public final class TaskWatchdog implements Runnable {

    public BleWifiConfigTask owner;

    public TaskWatchdog(BleWifiConfigTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.handler == null || !owner.connector.isActive()) {
            return;
        }
        boolean blocked = false;
        // With no reply recorded yet (lastReplyTime zero or less), the task never counts as
        // blocked.
        if (owner.lastReplyTime > 0) {
            long now = System.currentTimeMillis();
            blocked = now - owner.lastReplyTime > 12 * 1000;
        }
        if (blocked) {
            SlkLogger.logInfo(owner.tag, "after 9s, the task thread is suspended,now execute the task again!");
            if (owner.findTask != null) {
                owner.findTask.stop();
            }
            // Elapsed find time is capped at 98,000 ms; e.g. 120 s elapsed stores 98000.
            owner.findElapsedMs = Math.min((int) (System.currentTimeMillis() - owner.findStartTime), 98 * 1000);
            Message msg = owner.handler.obtainMessage(1, owner.currentStep);
            owner.handler.sendMessage(msg);
        } else {
            SlkLogger.logInfo(owner.tag, "the task status normal,start next time");
            owner.scheduleWatchdog();
        }
    }
}
