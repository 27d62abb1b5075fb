/*
 * Receives the outcome of the device search started in the FIND_DEVICE_IN_ROUTER step and turns it
 * into task progress. A completion fills in the task's MSDevice from either a LAN scan result or
 * an MSDevice and then advances the current step. An error spends the step's retry budget and
 * reports a final failure once that budget is used up. Neither path does anything unless the
 * task's state is still active.
 */
package com.branoro;

import android.text.TextUtils;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;
import com.branoro.iot.msmart.local.broadcast.MSDeviceScanResult;

public final class ScanDataCallback implements MSDataCallback<Object> {

    public KlConfigTask.ConfigMessageHandler handler;

    public ScanDataCallback(KlConfigTask.ConfigMessageHandler handler) {
        this.handler = handler;
    }

    public void onComplete(Object object) {
        if (handler.owner.connector.isActive()) {
            if (object instanceof MSDeviceScanResult) {
                SlkLogger.logInfo("Find device in router success");
                MSDeviceScanResult deviceScanResult = (MSDeviceScanResult) object;
                handler.owner.device.setDeviceID(deviceScanResult.getDeviceID());
                handler.owner.device.setDeviceSN(deviceScanResult.getDeviceSN());
                // The type is set only when not already known: a scan type of 0 means it is
                // derived from the device SSID, and any other value is written as hex.
                if (TextUtils.isEmpty(handler.owner.device.getDeviceType()))
                    if (deviceScanResult.getDeviceType() == 0)
                        handler.owner.device.setDeviceType(BaseHttpRequest.deviceTypeOf(handler.owner.device.getDeviceSSID()));
                    else
                        handler.owner.device.setDeviceType(CommonUtils.byteToHex(deviceScanResult.getDeviceType()));
                if (TextUtils.isEmpty(handler.owner.device.getDeviceSubtype()))
                    handler.owner.device.setDeviceSubtype(String.valueOf(deviceScanResult.getDeviceSubType() & 0xFFFF));
                handler.owner.device.setProtocolVersion(deviceScanResult.getProtocolVersion());
                if (TextUtils.isEmpty(handler.owner.device.getDeviceSSID()))
                    handler.owner.device.setDeviceSSID(deviceScanResult.getDeviceSSID());
            } else if (object instanceof MSDevice) {
                KlConfigTask task = handler.owner;
                // An MSDevice merges into the existing device: the SN is always copied and the
                // other fields only when non-empty, so known values are never blanked.
                if (null == task.device)
                    task.device = (MSDevice) object;
                else {
                    MSDevice deviceInWAN = (MSDevice) object;
                    task.device.setDeviceSN(deviceInWAN.getDeviceSN());
                    String ssid = deviceInWAN.getDeviceSSID();
                    if (!TextUtils.isEmpty(ssid))
                        task.device.setDeviceSSID(ssid);
                    String type = deviceInWAN.getDeviceType();
                    if (!TextUtils.isEmpty(type))
                        task.device.setDeviceType(type);

                    String subType = deviceInWAN.getDeviceSubtype();
                    if (!TextUtils.isEmpty(subType))
                        task.device.setDeviceSubtype(subType);
                    String deviceId = deviceInWAN.getDeviceID();
                    if (!TextUtils.isEmpty(deviceId))
                        task.device.setDeviceID(deviceId);
                    String verificationCode = deviceInWAN.getVerificationCode();
                    if (!TextUtils.isEmpty(verificationCode))
                        task.device.setVerificationCode(verificationCode);
                }
            } else {
                SlkLogger.logInfo("Find device in wan success");
            }
            // Reached for every result kind. Since launchConfig builds FIND_DEVICE_IN_ROUTER as
            // the last node, advance here completes and releases the task.
            handler.owner.currentStep.advance();
        }
    }

    public void onError(MSErrorMessage msErrorMessage) {
        if (handler.owner.connector.isActive()) {
            KlConfigTask.ConfigStepNode configStepNode = handler.owner.currentStep;
            --configStepNode.retryCount;
            // Every node is built with a retryCount of 0, so the first error drops it to -1. That
            // resets it to 0 and reports error 4031 as final, which releases the task.
            if (0 > configStepNode.retryCount) {
                configStepNode.retryCount = 0;
                MSErrorMessage errorInfo = new MSErrorMessage(4031, "发现设备超时", null);
                KlConfigTask.reportError(handler.owner, errorInfo, false);
            } else
                SlkLogger.logWarn("Find device in router failed,retry it!");
        }
    }
}
