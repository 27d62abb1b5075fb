/*
 * Receives a step result and, only while the task is active, hands it to ConfigStepTask on the
 * task's handler, so the result is processed on that thread.
 */
package com.branoro;

public final class ConfigStepHandler extends ResponseCallback {
    public final MSApConfigTask.WriteWifiConfigHandler owner;

    public ConfigStepHandler(MSApConfigTask.WriteWifiConfigHandler owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onResult(Result result) {
        if (owner.owner.connector.isActive()) {
            owner.owner.handler.post(new ConfigStepTask(this, result));
        }
    }
}
