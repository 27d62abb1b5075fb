/*
 * Runnable that re-enters the owning task's step sequence by calling goToNextStep with a null
 * argument.
 */
package com.branoro;

public final class ConfigStepRetryTask implements Runnable {

    public BleWifiConfigTask owner;

    public ConfigStepRetryTask(BleWifiConfigTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.goToNextStep(null);
    }
}
