package com.branoro;

import com.branoro.iot.msmart.entity.MSErrorMessage;

/**
 * Handles the device's one-byte answer to the Wi-Fi configuration that WriteWifiConfigHandler
 * wrote: 0 completes the step, any other answer or a failed exchange is a step error.
 */
public final class ConfigStepTask implements Runnable {
    public final ConfigStepHandler owner;
    public final Result result;

    public ConfigStepTask(ConfigStepHandler owner, Result result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        MSApConfigTask task = owner.owner.owner;
        // An answer arriving after the connector is no longer active is dropped, neither
        // completing nor failing the step.
        if (!task.connector.isActive()) {
            return;
        }
        if (result.code == 0 && result.data instanceof SingleByteResult && ((SingleByteResult) result.data).value == 0) {
            SlkLogger.logInfo("DeviceApConfigTask", "Write wifi configuration success!");
            task.currentStep.complete();
        } else {
            // 4028 when the exchange worked but the device's answer was not a single zero byte;
            // 4027 when the exchange itself failed.
            task.onStepError(new MSErrorMessage(result.code == 0 ? 4028 : 4027, "Write wifi configuration failed", null), false);
        }
    }
}
