/*
 * Acts on the result of writing the Wi-Fi configuration to the device, on the config task's
 * handler and only while the connector is active. Code 0 with a zero device value completes the
 * current step. IO failures and timeouts call connectWifi again and write again while retries
 * remain. Every other outcome ends the step through onStepError with the false flag.
 */
package com.branoro;

import com.branoro.iot.msmart.entity.MSErrorMessage;

public final class WifiWriteResultTask
        implements Runnable {
    public ResultListener owner;
    public Result result;

    public WifiWriteResultTask(ResultListener o, Result r) {
        owner = o;
        result = r;
    }

    @Override
    public final void run() {
        if (owner.owner.outer.connector.isActive()) {
            switch(result.code) {
                case 0:
                    // For code 0 the payload is a TwoByteResult. A nonzero value is reported as
                    // 4028, the same code used for an unknown result.
                    TwoByteResult twoByteResult = (TwoByteResult)result.data;
                    if (0 != twoByteResult.value) {
                        MSErrorMessage errorMessage = new MSErrorMessage(4028,"Write wifi configuration return error" , null);
                        owner.owner.outer.onStepError(errorMessage, false);
                        return;
                    }
                    else {
                        SlkLogger.logInfo("DeviceApConfigTask", "Write wifi configuration success!");
                        owner.owner.outer.currentStep.complete();
                        return;
                    }
                // Codes that never retry map as follows: 1 to 4026, 4 to 4024, and anything
                // unlisted to 4028.
                case 1:
                    MSErrorMessage errorMessage = new MSErrorMessage(4026,"Write wifi configuration datagram illegal" , null);
                    owner.owner.outer.onStepError(errorMessage, false);
                    return;
                case 2:

                    // A true result from consumeRetry allows another attempt. connectWifi is
                    // called with deviceSSID, deviceSecurityParams and devicePassword before
                    // writeWifiConfig sends again. A false result ends the step with 4027.
                    if (!owner.owner.outer.currentStep.consumeRetry()) {
                        errorMessage = new MSErrorMessage(4027,"Write wifi configuration IO Exception" , null);
                        owner.owner.outer.onStepError(errorMessage, false);
                        return;
                    } else {
                        SlkLogger.logInfo("DeviceApConfigTask", "Write wifi configuration failed ,retry it!");
                        owner.owner.outer.wifiManager.connectWifi(owner.owner.outer.apConfigParams.deviceSSID, owner.owner.outer.apConfigParams.deviceSecurityParams, owner.owner.outer.apConfigParams.devicePassword);
                        owner.owner.writeWifiConfig();
                        return;
                    }
                case 3:

                    // Timeouts take the same retry path and end with 4025 when no retry is left.
                    if (!owner.owner.outer.currentStep.consumeRetry()) {
                        errorMessage = new MSErrorMessage(4025,"Write wifi configuration timeout" , null);
                        owner.owner.outer.onStepError(errorMessage, false);
                        return;
                    } else {
                        SlkLogger.logInfo("DeviceApConfigTask", "Write wifi configuration failed ,retry it!");
                        owner.owner.outer.wifiManager.connectWifi(owner.owner.outer.apConfigParams.deviceSSID, owner.owner.outer.apConfigParams.deviceSecurityParams, owner.owner.outer.apConfigParams.devicePassword);
                        owner.owner.writeWifiConfig();
                        return;
                    }
                case 4:
                    errorMessage = new MSErrorMessage(4024,"Write wifi configuration response illegal" , null);
                    owner.owner.outer.onStepError(errorMessage, false);
                    return;
                default:
                    errorMessage = new MSErrorMessage(4028,"Write wifi configuration failed" , null);
                    owner.owner.outer.onStepError(errorMessage, false);
                    return;
            }
        }
    }
}
