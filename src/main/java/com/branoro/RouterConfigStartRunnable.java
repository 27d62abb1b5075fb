/*
 * Wraps a BleDeviceConfig so starting it can be queued as a Runnable; the public task field is
 * read only when run executes, not at construction.
 */
package com.branoro;

/**
 * Posted to start a BleDeviceConfig from the first step.
 */
public final class RouterConfigStartRunnable implements Runnable {

    public BleDeviceConfig task;

    public RouterConfigStartRunnable(BleDeviceConfig task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // Passing null as the finished step advances to the first step.
        this.task.goToNextStep(null);
    }
}
