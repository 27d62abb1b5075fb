/*
 * Runnable that starts a BleCombinationConfigTask's step sequence by calling goToNextStep with
 * null.
 */
package com.branoro;

public final class ConfigStarter implements Runnable {

    public BleCombinationConfigTask task;

    public ConfigStarter(BleCombinationConfigTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.goToNextStep(null);
    }
}
