/*
 * Forwards a BLE router-update configuration to an inner task that only launchConfig creates.
 * launchConfig has to run first: it checks the parameter type and the module's protocol version,
 * builds a BleDeviceConfig, copies this controller's configType into it and starts it. Until then,
 * every other method finds bleTask null, so it does nothing or returns null. Once the task exists,
 * start, stop, prepare, restart, the connector, the progress callback and the parameters are all
 * read from or passed to it.
 */
package com.branoro;

import com.branoro.iot.msmart.config.MSDeviceConfigParams;
import com.branoro.iot.msmart.config.MSDeviceConfigStep;
import com.branoro.iot.msmart.config.MSProgressCallback;
import com.branoro.iot.msmart.config.ble.params.MSBleRouterParams;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;

public class BaseDeviceBleConfigTask extends BaseConfigController {
    /**
     * Stays null until launchConfig gets router params whose scan info reports a positive protocol
     * version.
     */
    public BleConfigTask bleTask;

    @Override
    public final void startConfig() {
        if (this.bleTask != null) {
            SlkLogger.logDebug("baseDeviceBleConfigTask resume is not null");
            this.bleTask.startConfig();
        }
    }

    @Override
    public final void stopConfig() {
        if (this.bleTask != null) {
            SlkLogger.logDebug("baseDeviceBleConfigTask stop is not null");
            this.bleTask.stopConfig();
        }
    }

    @Override
    public final void onPrepare(MSDeviceConfigParams params) {
        if (this.bleTask != null) {
            SlkLogger.logDebug("baseDeviceBleRouterTask confirmConfig is not null");
            this.bleTask.onPrepare(params);
        }
    }

    @Override
    public final void restartConfig(MSDeviceConfigParams params) {
        if (this.bleTask != null) {
            SlkLogger.logDebug("baseDeviceBleConfigTask setDeviceConfigParams is not null");
            this.bleTask.restartConfig(params);
        }
    }

    @Override
    public final void launchConfig(MSDeviceConfigParams params, MSProgressCallback<MSDevice, MSDeviceConfigStep> callback) {
        if (params instanceof MSBleRouterParams) {
            // A protocol version of 0 or less takes the error path, so bleTask keeps whatever
            // value it had before.
            if (((MSBleRouterParams) params).getMsBleScanInfo().getProVersion() > 0) {
                this.bleTask = new BleDeviceConfig();
                // The type is copied before launching so the inner task starts with this
                // controller's type.
                this.bleTask.configType = this.configType;
                this.bleTask.launchConfig(params, callback);
                return;
            }
            callback.onError(new MSErrorMessage(CommonUtils.buildId(ErrorModule.CONFIG_NET, ErrorSource.SRC_SDK, 4147), "当前模组不支持更新路由功能"));
            // Only this controller's own callback is cleared here, and it is done after the error
            // has been reported.
            this.progressCallback = null;
            return;
        }
        // Parameters of any other type throw at once instead of being reported through the
        // callback.
        throw new IllegalArgumentException("params is no MSBleRouterParams instance!");
    }

    @Override
    public final void clearProgressCallback(MSProgressCallback<MSDevice, MSDeviceConfigStep> callback) {
        if (this.bleTask != null) {
            // The argument is ignored, and the inner task's callback is cleared rather than this
            // controller's.
            this.bleTask.progressCallback = null;
        }
    }

    @Override
    public final ConfigState getConnector() {
        if (this.bleTask != null) {
            return this.bleTask.connector;
        }
        return null;
    }

    @Override
    public final MSProgressCallback<MSDevice, MSDeviceConfigStep> getProgressCallback() {
        if (this.bleTask != null) {
            return this.bleTask.progressCallback;
        }
        return null;
    }

    @Override
    public final MSDeviceConfigParams buildParams() {
        if (this.bleTask != null) {
            SlkLogger.logDebug("baseDeviceBleConfigTask getDeviceConfigParams is not null");
            return this.bleTask.bleConfigParams;
        }
        return null;
    }
}
