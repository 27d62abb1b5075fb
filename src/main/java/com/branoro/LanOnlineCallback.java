/*
 * Marks the device as reachable on the local network once it is seen there, creating the device
 * record if none exists yet, and notifies progress for the current step. errorCode becomes 4169
 * when the device's serial is not online, and later failure paths report that code. Errors are
 * ignored.
 */
package com.branoro;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;

public final class LanOnlineCallback implements MSDataCallback {
    public MSApConfigTask.ConfigMessageHandler owner;

    public LanOnlineCallback(MSApConfigTask.ConfigMessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(Object o) {
        MSApConfigTask task = owner.owner;
        if (task.device == null) {
            task.device = new MSDevice();
        }
        owner.owner.device.setLanOnline(true);
        owner.owner.device.setRandomType(FindDeviceRandomType.MSFindDeviceInLanRandom);
        if (!owner.owner.device.isSnOnline()) {
            owner.owner.errorCode = 4169;
        }
        SlkLogger.logDebug("DeviceApConfigTask", "lan is online");
        MSApConfigTask.notifyStepUpdate(task, task.currentStep);
    }

    @Override
    public final void onError(MSErrorMessage message) {
    }
}
