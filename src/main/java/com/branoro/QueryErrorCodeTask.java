/*
 * Interprets the error code a device reports after Wi-Fi credentials were written, on the task's
 * handler thread and only while the task is active. Depending on the code and on the task's
 * stopped flag, which RediscoverTimeoutListener sets, it completes the current step, fails it, or
 * ends the whole configuration. A failed query itself is only logged as 101, and the step still
 * completes.
 */
package com.branoro;

import com.branoro.iot.msmart.config.MSDeviceConfigStep;
import com.branoro.iot.msmart.config.MSProgressCallback;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;

import java.util.Map;

public final class QueryErrorCodeTask implements Runnable {
    public QueryErrorCodeHandler handler;
    public Result response;

    public QueryErrorCodeTask(QueryErrorCodeHandler handler, Result response) {
        this.handler = handler;
        this.response = response;
    }

    @Override
    public final void run() {
        if (this.handler.owner.owner.connector.isActive()) {
            int code = response.code;
            SlkLogger.logInfo("DeviceApConfigTask", "query  code is " + code);
            if (code == 0) {
                ErrorCodeResult result = (ErrorCodeResult) response.data;
                MSApConfigTask task = this.handler.owner.owner;
                int errCode = result.errorCode;
                SlkLogger.logInfo("DeviceApConfigTask", "query error code is " + errCode);
                if (errCode == 0) {
                    // After a rediscovery timeout, a zero code does not count as success: the run
                    // fails with 4135 instead.
                    if (task.stopped) {
                        task.logErrorCode(errCode, "query error code success");
                        task.onStepError(new MSErrorMessage(4135, "Maybe write wifi configuration pwd error", null), false);
                    } else {
                        task.currentStep.complete();
                    }
                } else if (4 == errCode) {
                    // Code 4 fails only when the device saw the configured router SSID and its
                    // password hash matches the SHA-256 of the configured password. The device
                    // hash comes from passwordSha only when passwordFlag is 1; for any other flag
                    // it is compared with an empty string.
                    if (task.apConfigParams.routerSSID.equals(result.ssid)) {
                        String passwordHash = StringCrypto.sha256HexLower(task.apConfigParams.routerPassword);
                        int passwordFlag = result.passwordFlag;
                        if (passwordHash.equalsIgnoreCase(passwordFlag == 0 || passwordFlag != 1 ? "" : CommonUtils.bytesToHex(result.passwordSha))) {
                            MSErrorMessage message = new MSErrorMessage(4090, "Write wifi configuration pwd error",
                                    null);
                            // The step's check and completion callback are replaced before
                            // onStepError is called, so the retryable error proceeds with an
                            // always-ready check and ApCompleteCallback.
                            task.currentStep.stepCallback = new AlwaysReadyCheck(task);
                            task.currentStep.stepCallback.callback = new ApCompleteCallback(task);
                            task.logErrorCode(errCode, "query error code password error");
                            task.onStepError(message, true);
                            return;
                        }
                    }
                    // Any other code 4 case is logged and the step completes.
                    task.logErrorCode(errCode, "query error code password error ssid=" + result.ssid);
                    task.currentStep.complete();
                } else {
                    // While stopped, a code equal to the stored errorState ends the run; otherwise
                    // the code is stored. For example, a first stopped query returning 3 stores 3
                    // and completes, and a second query returning 3 reports 3 as the final error.
                    if (task.stopped) {
                        if (errCode == task.errorState) {
                            task.logErrorCode(errCode, "query error code other error ssid=" + result.ssid);
                            MSErrorMessage message = new MSErrorMessage(task.errorState,
                                    "Maybe write wifi configuration pwd error", null);
                            // Under the task lock, two tracking events are dispatched, the state
                            // becomes STATE_ERROR, the failure is posted to the main handler with
                            // the progress callback, and the task is released.
                            synchronized (task) {
                                SlkLogger.logInfo("DeviceApConfigTask",
                                        "Device ap config step " + task.currentStep.getStepName() + " failed: "
                                        + message.toString());
                                EventDispatcher dispatcher = EventDispatcher.INSTANCE;
                                dispatcher.dispatch(new BundleHolder(1001, "LOGTRACKER", "transaction", "SLKNETCONFIG", "key", "APConfigError",
                                        "value", task.currentStep == null ? "stepNull" : Integer.toString(message.getErrorCode())));
                                dispatcher.dispatch(new BundleHolder(1002, "LOGTRACKER", "transaction", "SLKNETCONFIG"));
                                task.connector = ConfigState.STATE_ERROR;
                                MSDevice device = task.device;
                                MSProgressCallback<MSDevice, MSDeviceConfigStep> callback = task.progressCallback;
                                task.mainHandler.post(new ErrorReportTask(task, callback, device, message));
                                task.release();
                                return;
                            }
                        }
                        task.errorState = errCode;
                    }
                    task.currentStep.complete();
                    // The last error, with the current Wi-Fi info added to the device map, is
                    // reported only when the device names the configured router SSID; otherwise
                    // the code is just logged.
                    if (task.apConfigParams.routerSSID.equals(result.ssid)) {
                        Map<String, Object> map = task.device.getMap();
                        map.put("wifiinfo", CommonUtils.wifiInfoJson());
                        UnusedHolder holder = new UnusedHolder();
                        task.reportLastError(task.device.getDeviceSN(), "", holder, map);
                    } else {
                        task.logErrorCode(errCode, "query error code other error ssid=" + result.ssid);
                    }
                }
                return;
            }
            this.handler.owner.owner.logErrorCode(101, "query error");
            this.handler.owner.owner.currentStep.complete();
        }
    }
}
