/*
 * Handles the result of a cloud lookup for a BleDeviceConfig task. Success and failure both cancel
 * the task's pending timeout first. Success posts a merge onto the task's handler, which copies
 * the lookup's fields into task.device and then calls onConfigComplete. Failure reports a
 * find-device error with the task's last error code. Each step runs only while the task's
 * connector is active.
 */
package com.branoro;

import android.text.TextUtils;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;

public final class FindDeviceWanSimpleCallback implements MSDataCallback {

    public BleDeviceConfig task;

    public FindDeviceWanSimpleCallback(BleDeviceConfig task) {
        this.task = task;
    }

    @Override
    public final void onComplete(Object result) {
        MSDevice mSDevice = (MSDevice) result;
        if (this.task.handler != null) {
            this.task.handler.removeCallbacks(this.task.timeoutRunnable);
        }
        if (this.task.connector.isActive()) {
            this.task.handler.post(() -> {
                // Checked again on the handler thread because the task may have stopped after the
                // merge was posted.
                if (FindDeviceWanSimpleCallback.this.task.connector.isActive()) {
                    if (FindDeviceWanSimpleCallback.this.task.device == null) {
                        // With no device yet, the found object becomes the task's device as it is.
                        FindDeviceWanSimpleCallback.this.task.device = mSDevice;
                    } else {
                        // Merge rule: the serial number is always replaced, and each later field
                        // is replaced only when the found value is non-empty.
                        FindDeviceWanSimpleCallback.this.task.device.setDeviceSN(mSDevice.getDeviceSN());
                        String deviceSSID = mSDevice.getDeviceSSID();
                        if (!TextUtils.isEmpty(deviceSSID)) {
                            FindDeviceWanSimpleCallback.this.task.device.setDeviceSSID(deviceSSID);
                        }
                        String deviceType = mSDevice.getDeviceType();
                        if (!TextUtils.isEmpty(deviceType)) {
                            FindDeviceWanSimpleCallback.this.task.device.setDeviceType(deviceType);
                        }
                        String deviceSubtype = mSDevice.getDeviceSubtype();
                        if (!TextUtils.isEmpty(deviceSubtype)) {
                            FindDeviceWanSimpleCallback.this.task.device.setDeviceSubtype(deviceSubtype);
                        }
                        String deviceID = mSDevice.getDeviceID();
                        // The ID is logged before the empty check, so an empty or null ID is still
                        // logged.
                        SlkLogger.logInfo(FindDeviceWanSimpleCallback.this.task.tag, "find device in wan onComplete deviceid=" + deviceID);
                        if (!TextUtils.isEmpty(deviceID)) {
                            FindDeviceWanSimpleCallback.this.task.device.setDeviceID(deviceID);
                        }
                        String verificationCode = mSDevice.getVerificationCode();
                        if (!TextUtils.isEmpty(verificationCode)) {
                            FindDeviceWanSimpleCallback.this.task.device.setVerificationCode(verificationCode);
                        }
                    }
                    // Completion runs after the merge, whichever branch was taken.
                    FindDeviceWanSimpleCallback.this.task.onConfigComplete();
                }
            });
        }
    }

    @Override
    public final void onError(MSErrorMessage mSErrorMessage) {
        if (this.task.handler != null) {
            this.task.handler.removeCallbacks(this.task.timeoutRunnable);
        }
        if (this.task.connector.isActive()) {
            // The message carries the task's last error code, not the code from mSErrorMessage,
            // which is dropped.
            this.task.onConfigError(new MSErrorMessage(this.task.lastErrorCode, "1、请确认WIFI密码输入正确;\n2、请将设备靠近路由器;", "查找设备失败"), false, false);
        }
    }
}
