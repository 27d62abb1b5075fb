/*
 * Applies the result of writing the device ID, on the task's handler thread and only while the
 * task is active. Success stores the ID on the device and retargets the connection and its
 * heartbeat to it. Codes 2 and 3 reconnect to the device AP and write again while retries remain.
 * Codes 1 and 4, and any other value, fail with a distinct non-retryable error.
 */
package com.branoro;

import com.branoro.iot.msmart.config.ap.MSDeviceApConfigParams;
import com.branoro.iot.msmart.entity.MSErrorMessage;

public final class WriteDeviceIdResultTask implements Runnable {
    public WriteDeviceIdResponseHandler handler;
    public Result response;

    public WriteDeviceIdResultTask(WriteDeviceIdResponseHandler handler, Result response) {
        this.handler = handler;
        this.response = response;
    }

    @Override
    public final void run() {
        if (handler.owner.owner.connector.isActive()) {
            Result result = response;
            int code = result.code;
            if (code == 0) {
                String deviceId = ((StringResult) result.data).text;
                SlkLogger.logInfo("DeviceApConfigTask", "Write device id success: " + deviceId);
                // A 12-character ID is converted by hexToLongString before use; an ID of any other
                // length is stored as received.
                if (deviceId.length() == 12) {
                    deviceId = CommonUtils.hexToLongString(deviceId);
                }
                handler.owner.owner.device.setDeviceID(deviceId);
                // The connection's remoteHost is set to the new ID, and so is the heartbeat host
                // when a heartbeat exists; a null heartbeat is skipped.
                DeviceConnection connection = handler.owner.owner.connection;
                connection.remoteHost = deviceId;
                if (connection.heartbeat != null) {
                    connection.heartbeat.host = deviceId;
                }
                handler.owner.owner.currentStep.complete();
                return;
            }
            if (1 == code) {
                MSErrorMessage message = new MSErrorMessage(4016, "Write device id datagram illegal", null);
                handler.owner.owner.onStepError(message, false);
                return;
            }
            if (2 == code) {
                // Each retry reconnects to the device AP before calling writeDeviceId again; once
                // no retries remain, code 2 fails with 4017.
                if (handler.owner.owner.currentStep.consumeRetry()) {
                    SlkLogger.logInfo("DeviceApConfigTask", "Write device id socket failed ,retry it!");
                    MSApConfigTask task = handler.owner.owner;
                    DeviceApConfigSender sender = task.wifiManager;
                    MSDeviceApConfigParams params = task.apConfigParams;
                    sender.send(params.deviceSSID, params.deviceSecurityParams, params.devicePassword);
                    handler.owner.writeDeviceId();
                    return;
                }
                MSErrorMessage message = new MSErrorMessage(4017, "Write device id IO Exception", null);
                handler.owner.owner.onStepError(message, false);
                return;
            }
            if (3 == code) {
                // This is the same retry as for code 2, except that the log comes after the resend
                // and running out of retries fails with 4014.
                if (handler.owner.owner.currentStep.consumeRetry()) {
                    MSApConfigTask task = handler.owner.owner;
                    DeviceApConfigSender sender = task.wifiManager;
                    MSDeviceApConfigParams params = task.apConfigParams;
                    sender.send(params.deviceSSID, params.deviceSecurityParams, params.devicePassword);
                    handler.owner.writeDeviceId();
                    SlkLogger.logInfo("DeviceApConfigTask", "Write device id failed ,retry it!");
                    return;
                }
                MSErrorMessage message = new MSErrorMessage(4014, "Write device id timeout", null);
                handler.owner.owner.onStepError(message, false);
                return;
            }
            if (4 == code) {
                MSErrorMessage message = new MSErrorMessage(4015, "Write device id response illegal", null);
                handler.owner.owner.onStepError(message, false);
                return;
            }
            MSErrorMessage message = new MSErrorMessage(4018, "Write device id failed", null);
            handler.owner.owner.onStepError(message, false);
        }
    }
}
