/*
 * Runnable that resumes the owning configuration task by calling its goToNextStep with null.
 */
package com.branoro;

public final class ConfigResumeTask implements Runnable {

    public BleWifiConfigTask owner;

    public ConfigResumeTask(BleWifiConfigTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.goToNextStep(null);
    }
}
