/*
 * Merges a device found in the cloud into the task's device on the task's handler thread, marks it
 * as found through the cloud and completes the current step. It does all of this only while the
 * task is active.
 */
package com.branoro;

import android.text.TextUtils;

import com.branoro.iot.msmart.entity.MSDevice;

public final class MergeDeviceInfoTask implements Runnable {
    public FindDeviceInCloudCallback callback;
    public MSDevice device;

    public MergeDeviceInfoTask(FindDeviceInCloudCallback callback, MSDevice device) {
        this.callback = callback;
        this.device = device;
    }

    @Override
    public final void run() {
        if (callback.owner.owner.connector.isActive()) {
            MSApConfigTask task = callback.owner.owner;
            MSDevice current = task.device;
            // With no local record, the cloud device is adopted whole.
            if (current == null) {
                task.device = device;
            } else {
                // The serial is always overwritten, even when the cloud value is empty. Every
                // other field below is copied only when non-empty, so local values survive blanks:
                // a cloud result with type "" and a non-empty ID keeps the local type but replaces
                // the ID.
                current.setDeviceSN(device.getDeviceSN());
                String deviceSSID = device.getDeviceSSID();
                if (!TextUtils.isEmpty(deviceSSID)) {
                    callback.owner.owner.device.setDeviceSSID(deviceSSID);
                }
                String deviceType = device.getDeviceType();
                if (!TextUtils.isEmpty(deviceType)) {
                    callback.owner.owner.device.setDeviceType(deviceType);
                }
                String deviceSubtype = device.getDeviceSubtype();
                if (!TextUtils.isEmpty(deviceSubtype)) {
                    callback.owner.owner.device.setDeviceSubtype(deviceSubtype);
                }
                String deviceID = device.getDeviceID();
                SlkLogger.logInfo("DeviceApConfigTask", "find device in wan onComplete deviceid=" + deviceID);
                if (!TextUtils.isEmpty(deviceID)) {
                    callback.owner.owner.device.setDeviceID(deviceID);
                }
                String verificationCode = device.getVerificationCode();
                if (!TextUtils.isEmpty(verificationCode)) {
                    callback.owner.owner.device.setVerificationCode(verificationCode);
                }
            }
            MSDevice updated = callback.owner.owner.device;
            // This is null only when no local record existed and the adopted cloud device was
            // null.
            if (updated != null) {
                updated.setRandomType(FindDeviceRandomType.MSFindDeviceInCloudRandom);
            }
            callback.owner.owner.currentStep.complete();
        }
    }
}
