package com.branoro;

import com.branoro.iot.msmart.config.MSConfigStepName;

/**
 * Posted to start a BleDeviceConfig from the first step.
 */
public final class ConfigStartRunnableAlt implements Runnable {

    public BleDeviceConfig task;

    public ConfigStartRunnableAlt(BleDeviceConfig task2) {
        this.task = task2;
    }

    @Override
    public final void run() {
        // Passing null as the finished step advances to the first step.
        this.task.goToNextStep((MSConfigStepName) null);
    }
}
