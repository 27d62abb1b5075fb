/*
 * Handles the result of the AP-to-station switch on the config task's handler, and only while the
 * connector is active. A zero code completes the current step. A nonzero code also completes it
 * once the device connection has dropped. Any other failure is reported as error 4029 with the
 * false flag.
 */
package com.branoro;

import com.branoro.iot.msmart.entity.MSErrorMessage;

public final class ApSwitchResultTask
        implements Runnable {
    public DeviceStateListener owner;
    public Result result;

    public ApSwitchResultTask(DeviceStateListener o, Result r) {
        owner = o;
        result = r;
    }

    @Override
    public final void run() {
        if (owner.listener.outer.connector.isActive()) {
            if (0 == result.code) {
                owner.listener.outer.currentStep.complete();
            } else if (!owner.listener.outer.connection.isConnected()) {
                SlkLogger.logInfo("DeviceApConfigTask", "MSDevice disconnected,but still do next task");
                owner.listener.outer.currentStep.complete();
            } else {
                MSErrorMessage errorMessage = new MSErrorMessage(4029, "Switch ap to sta IO Exception", null);
                owner.listener.outer.onStepError(errorMessage, false);
            }
        }
    }
}
