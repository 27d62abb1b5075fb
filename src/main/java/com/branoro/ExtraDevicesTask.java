/*
 * Applies a device-name query result on the task's handler thread. Code 0 stores the returned
 * combination list on the device as its extra devices, and any other code only logs error code
 * 101. The step completes in both cases, so a failed query does not halt configuration.
 */
package com.branoro;

import java.util.List;

public final class ExtraDevicesTask implements Runnable {
    public QueryDeviceListHandler handler;
    public Result response;

    public ExtraDevicesTask(QueryDeviceListHandler handler, Result response) {
        this.handler = handler;
        this.response = response;
    }

    @Override
    public final void run() {
        if (this.handler.owner.owner.connector.isActive()) {
            int code = response.code;
            SlkLogger.logInfo("DeviceApConfigTask", "query  code is " + code);
            if (code == 0) {
                DeviceNameResponse nameResponse = (DeviceNameResponse) response.data;
                List<CombinationInfo> infos = nameResponse.names;
                // A null list leaves the device's extra devices untouched.
                if (infos != null) {
                    SlkLogger.logDebug("combination infos :", infos.toString());
                    this.handler.owner.owner.device.setExtraDevices(nameResponse.names);
                }
            } else {
                this.handler.owner.owner.logErrorCode(101, "query error");
            }
            this.handler.owner.owner.currentStep.complete();
        }
    }
}
