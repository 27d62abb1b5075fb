/*
 * Advances a BleWifiConfigFlow by calling goToNextStep with no argument when the runnable is run.
 */
package com.branoro;

public final class ConfigStartRunnable implements Runnable {

    public BleWifiConfigFlow task;

    public ConfigStartRunnable(BleWifiConfigFlow bleWifiConfigFlow) {
        this.task = bleWifiConfigFlow;
    }

    @Override
    public final void run() {
        this.task.goToNextStep(null);
    }
}
