/*
 * Handles the result of a cloud device lookup for the owning configuration task. Either outcome
 * first removes the owner's timeoutCheck callback when a handler exists. Success then posts to the
 * owner's handler to merge the found device into owner.device, tag it as found in the cloud and
 * finish configuration, while failure reports a fixed error through onConfigError. Both paths do
 * nothing once the connector is inactive.
 */
package com.branoro;

import android.text.TextUtils;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;

public final class WanDeviceFindCallback implements MSDataCallback {


    public BleWifiConfigTask owner;

    public WanDeviceFindCallback(BleWifiConfigTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(final Object dataObj) {
        MSDevice MSDevice = (MSDevice) dataObj;
        if (owner.handler != null) {
            owner.handler.removeCallbacks(owner.timeoutCheck);
        }
        // 任务已不在进行中时不继续执行
        if (!owner.connector.isActive()) {
            return;
        }
        owner.handler.post(() -> mergeDeviceInfo(MSDevice));
    }

    private void mergeDeviceInfo(MSDevice MSDevice) {
        // Rechecked here because the task can stop between posting and running.
        if (!owner.connector.isActive()) {
            return;
        }
        if (owner.device == null) {
            owner.device = MSDevice;
        } else {
            // The serial number is always overwritten, even with an empty value; the other fields
            // below replace existing ones only when non-empty.
            owner.device.setDeviceSN(MSDevice.getDeviceSN());
            String ssid = MSDevice.getDeviceSSID();
            if (!TextUtils.isEmpty(ssid)) {
                owner.device.setDeviceSSID(ssid);
            }
            String type = MSDevice.getDeviceType();
            if (!TextUtils.isEmpty(type)) {
                owner.device.setDeviceType(type);
            }
            String subType = MSDevice.getDeviceSubtype();
            if (!TextUtils.isEmpty(subType)) {
                owner.device.setDeviceSubtype(subType);
            }
            String deviceId = MSDevice.getDeviceID();
            SlkLogger.logInfo(owner.tag, "find device in wan onComplete deviceid=" + deviceId);
            if (!TextUtils.isEmpty(deviceId)) {
                owner.device.setDeviceID(deviceId);
            }
            String verifyCode = MSDevice.getVerificationCode();
            if (!TextUtils.isEmpty(verifyCode)) {
                owner.device.setVerificationCode(verifyCode);
            }

        }
        if (owner.device != null) {
            owner.device.setRandomType(FindDeviceRandomType.MSFindDeviceInCloudRandom);
        }
        owner.onConfigComplete();
    }

    @Override
    public final void onError(MSErrorMessage error) {
        if (owner.handler != null) {
            owner.handler.removeCallbacks(owner.timeoutCheck);
        }
        if (owner.connector.isActive()) {
            // Any incoming error is replaced by one built from the owner's errorCode with a fixed
            // user-facing hint and title.
            error = new MSErrorMessage(owner.errorCode, "1、请确认WIFI密码输入正确;\n2、请将设备靠近路由器;", "查找设备失败");
            owner.onConfigError(error, false, false);
        }
    }
}
