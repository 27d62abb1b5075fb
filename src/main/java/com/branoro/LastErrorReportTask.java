/*
 * Runnable posted by reportLastError that forwards a device serial, an error name, a result holder
 * and extra fields to onLastErrorReport. It reads the controller's progress callback when it runs,
 * not when it is posted, so clearing the callback before then suppresses the report.
 */
package com.branoro;

import com.branoro.iot.msmart.config.MSDeviceConfigStep;
import com.branoro.iot.msmart.config.MSProgressCallback;
import com.branoro.iot.msmart.entity.MSDevice;

import java.util.Map;

public final class LastErrorReportTask implements Runnable {

    public BaseConfigController owner;

    public String deviceSn;
    public String message;
    public UnusedHolder report;
    public Map extras;

    public LastErrorReportTask(BaseConfigController owner,String deviceSn, String message, UnusedHolder report, Map extras) {

        this.owner = owner;
        this.deviceSn = deviceSn;
        this.message = message;
        this.report = report;
        this.extras = extras;
    }

    @Override
    public void run() {
        MSProgressCallback<MSDevice, MSDeviceConfigStep> progressCallback = this.owner.getProgressCallback();
        if (progressCallback != null) {
            progressCallback.onLastErrorReport(deviceSn, message, report, extras);
        }
    }
}
