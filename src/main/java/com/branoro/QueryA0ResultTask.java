/*
 * Turns the A0 query result into the device's type and subtype, or into a step error, on the
 * task's handler thread and only while the task is active. Result codes 0 and 3 complete the step.
 * Code 2 reconnects to the device AP and queries again while retries remain. Codes 1 and 4, and
 * any other value, fail with a distinct non-retryable error.
 */
package com.branoro;

import android.text.TextUtils;

import com.branoro.iot.msmart.config.ap.MSDeviceApConfigParams;
import com.branoro.iot.msmart.entity.MSErrorMessage;

public final class QueryA0ResultTask implements Runnable {
    public QueryA0ResponseHandler handler;
    public Result response;

    public QueryA0ResultTask(QueryA0ResponseHandler handler, Result response) {
        this.handler = handler;
        this.response = response;
    }

    @Override
    public final void run() {
        if (handler.owner.owner.connector.isActive()) {
            Result result = response;
            int code = result.code;
            if (code == 0) {
                SubCommandResult sub = (SubCommandResult) result.data;
                // The type byte becomes a hex string, but a type read from the device SSID wins
                // whenever it is present and differs.
                String deviceType = CommonUtils.byteToHex(sub.type);
                short subType = sub.value;
                String ssidHex = BaseHttpRequest.deviceTypeOf(handler.owner.owner.device.getDeviceSSID());
                if (!TextUtils.isEmpty(ssidHex)) {
                    // Any "0x" is stripped so the SSID value compares with the hex form: for an
                    // SSID value "0xAC" and an A0 type "ac", the two match ignoring case and the
                    // A0 value is kept.
                    String ssidType = ssidHex.replace("0x", "");
                    if (!TextUtils.isEmpty(ssidType) && !ssidType.equalsIgnoreCase(deviceType)) {
                        deviceType = ssidType;
                    }
                }
                handler.owner.owner.device.setDeviceType(deviceType);
                // Masking with 0xffff reads the short as unsigned, so a raw value of -1 is stored
                // as "65535" rather than "-1".
                handler.owner.owner.device.setDeviceSubtype(String.valueOf(subType & 0xffff));
                SlkLogger.logInfo("DeviceApConfigTask",
                        String.format("Get device a0 info success, device type: %s subType: %s",
                        handler.owner.owner.device.getDeviceType(), handler.owner.owner.device.getDeviceSubtype()));
                handler.owner.owner.currentStep.complete();
                return;
            }
            if (1 == code) {
                MSErrorMessage message = new MSErrorMessage(4040, "Query A0 datagram illegal", null);
                handler.owner.owner.onStepError(message, false);
                return;
            }
            if (2 == code) {
                // Each pass reconnects to the device AP before calling queryBasicInfo again and
                // consumes one retry; once none remain, the step fails with 4041.
                if (handler.owner.owner.currentStep.consumeRetry()) {
                    SlkLogger.logInfo("DeviceApConfigTask", "Get device a0 info failed ,retry it!");
                    MSApConfigTask task = handler.owner.owner;
                    DeviceApConfigSender sender = task.wifiManager;
                    MSDeviceApConfigParams params = task.apConfigParams;
                    sender.send(params.deviceSSID, params.deviceSecurityParams, params.devicePassword);
                    handler.owner.queryBasicInfo();
                    return;
                }
                MSErrorMessage message = new MSErrorMessage(4041, "Query A0 IO Exception", null);
                handler.owner.owner.onStepError(message, false);
                return;
            }
            if (3 == code) {
                // Code 3 completes without a type from the response: the subtype becomes "0" and
                // the device type keeps whatever value it already had.
                handler.owner.owner.device.setDeviceSubtype("0");
                SlkLogger.logInfo("DeviceApConfigTask",
                        String.format("Get device a0 info success, device type: %s subType: %s",
                        handler.owner.owner.device.getDeviceType(), handler.owner.owner.device.getDeviceSubtype()));
                handler.owner.owner.currentStep.complete();
                return;
            }
            if (4 == code) {
                SlkLogger.logInfo("DeviceApConfigTask", "Get device a0 info failed as response result illegal");
                MSErrorMessage message = new MSErrorMessage(4043, "Query A0 response illegal", null);
                handler.owner.owner.onStepError(message, false);
                return;
            }
            MSErrorMessage message = new MSErrorMessage(4044, "Query A0 failed", null);
            handler.owner.owner.onStepError(message, false);
        }
    }
}
