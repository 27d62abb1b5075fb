/*
 * Handles the result of a cloud lookup for the device that a BleWifiConfigFlow is configuring.
 * Both outcomes first cancel the task's pending timeout. Success posts a merge onto the task's
 * handler, and failure reports a find-device error built from the task's last error code. Nothing
 * more happens once the task's connector is no longer active.
 */
package com.branoro;

import android.text.TextUtils;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;

public final class FindDeviceWanCallback implements MSDataCallback {

    public BleWifiConfigFlow task;

    public FindDeviceWanCallback(BleWifiConfigFlow task) {
        this.task = task;
    }

    @Override
    public final void onComplete(Object result) {
        MSDevice mSDevice = (MSDevice) result;
        if (this.task.handler != null) {
            this.task.handler.removeCallbacks(this.task.timeoutRunnable);
        }
        if (this.task.connector.isActive()) {
            // The merge runs on the handler thread, so it changes task.device on the same thread
            // as the rest of the flow.
            this.task.handler.post(() -> mergeWanDevice(mSDevice));
        }
    }

    @Override
    public final void onError(MSErrorMessage mSErrorMessage) {
        if (this.task.handler != null) {
            this.task.handler.removeCallbacks(this.task.timeoutRunnable);
        }
        if (this.task.connector.isActive()) {
            this.task.onConfigError(new MSErrorMessage(this.task.lastErrorCode, "1、请确认WIFI密码输入正确;\n2、请将设备靠近路由器;", "查找设备失败"), false, false);
        }
    }

    private void mergeWanDevice(MSDevice mSDevice) {
        // Checked again because the connector may become inactive between posting the merge and
        // running it.
        if (this.task.connector.isActive()) {
            if (this.task.device == null) {
                this.task.device = mSDevice;
            } else if (mSDevice != null) {
                this.task.device.setDeviceSN(mSDevice.getDeviceSN());
                if (!TextUtils.isEmpty(mSDevice.getDeviceSSID())) {
                    this.task.device.setDeviceSSID(mSDevice.getDeviceSSID());
                }
                if (!TextUtils.isEmpty(mSDevice.getDeviceType())) {
                    this.task.device.setDeviceType(mSDevice.getDeviceType());
                }
                if (!TextUtils.isEmpty(mSDevice.getDeviceSubtype())) {
                    this.task.device.setDeviceSubtype(mSDevice.getDeviceSubtype());
                }
                if (!TextUtils.isEmpty(mSDevice.getDeviceID())) {
                    this.task.device.setDeviceID(mSDevice.getDeviceID());
                }
                SlkLogger.logInfo(this.task.tag, "find device in wan onComplete deviceid=" + mSDevice.getDeviceID());
                if (!TextUtils.isEmpty(mSDevice.getVerificationCode())) {
                    this.task.device.setVerificationCode(mSDevice.getVerificationCode());
                }
            }
            // Marks the device as found through the cloud lookup, but only if a device exists
            // after the merge.
            if (this.task.device != null) {
                this.task.device.setRandomType(FindDeviceRandomType.MSFindDeviceInCloudRandom);
            }
            // Completion is called even when both the existing and the found device are null.
            this.task.onConfigComplete();
        }
    }
}
