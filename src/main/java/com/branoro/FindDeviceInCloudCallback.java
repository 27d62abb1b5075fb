/*
 * Handles the cloud device lookup, cancelling the pending timeout first in every case. A found
 * device is merged on the task's handler by MergeDeviceInfoTask. On failure, a remaining retry
 * suppresses the error; otherwise the task's current errorCode, which LanOnlineCallback may have
 * set, is reported as a non-retryable step error.
 */
package com.branoro;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;

public final class FindDeviceInCloudCallback implements MSDataCallback {
    public final MSApConfigTask.ConfigMessageHandler owner;

    public FindDeviceInCloudCallback(MSApConfigTask.ConfigMessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(Object o) {
        MSDevice device = (MSDevice) o;
        MSApConfigTask.cancelTimeout(owner.owner);
        if (owner.owner.connector.isActive()) {
            owner.owner.handler.post(new MergeDeviceInfoTask(this, device));
        }
    }

    @Override
    public final void onError(MSErrorMessage message) {
        MSApConfigTask.cancelTimeout(owner.owner);
        if (owner.owner.connector.isActive()) {
            // When consumeRetry returns true a retry was still left, so no error is reported here.
            if (owner.owner.currentStep.consumeRetry()) {
                SlkLogger.logWarn("DeviceApConfigTask", "Find device in router failed,retry it!");
                return;
            }
            MSErrorMessage timeoutMessage = new MSErrorMessage(owner.owner.errorCode, "发现设备超时", null);
            owner.owner.onStepError(timeoutMessage, false);
        }
    }
}
