/*
 * Chooses a concrete BleConfigTask from the scanned device's capabilities and passes the
 * controller calls on to it. The check order is: bind-by-device when the protocol version is above
 * 0 and binding by device is allowed; otherwise the token task when the BLE type is 0; otherwise
 * the device config task when the type is 1, the version is above 0 and transport is allowed. Any
 * other combination is reported as an error. Before a task is chosen, the other methods do nothing
 * or return null.
 */
package com.branoro;

import com.branoro.iot.msmart.config.MSDeviceConfigParams;
import com.branoro.iot.msmart.config.MSDeviceConfigStep;
import com.branoro.iot.msmart.config.MSProgressCallback;
import com.branoro.iot.msmart.config.ble.params.MSDeviceBleConfigParams;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;

public class DeviceBleConfigTask2 extends BaseConfigController {
    public BleConfigTask task;

    @Override
    public final void launchConfig(MSDeviceConfigParams connectNetworkParams,
                             MSProgressCallback<MSDevice, MSDeviceConfigStep> progressCallback) {
        if (connectNetworkParams instanceof  MSDeviceBleConfigParams) {

            MSDeviceBleConfigParams bleConfigParams = (MSDeviceBleConfigParams) connectNetworkParams;
            // Checked first: version 2 with bind-by-device allowed chooses the bind task even when
            // the BLE type is 0.
            if (bleConfigParams.getMsBleScanInfo().getProVersion() > 0 && bleConfigParams.getMsBleScanInfo().isCanBindByDev()) {
                task = new BleBindByDeviceTask();
            } else if (bleConfigParams.getMsBleScanInfo().getDeviceBletype() == 0) {
                task = new BleTokenConfigTask();
            } else if (bleConfigParams.getMsBleScanInfo().getDeviceBletype() == 1 && bleConfigParams.getMsBleScanInfo().getProVersion() > 0 && bleConfigParams.getMsBleScanInfo().isCanBleTranport()) {
                task = new BleDeviceConfigTask();
            } else {
                // Unsupported combinations are reported with the same error id used for a non-MS
                // device, and no task is created.
                progressCallback.onError(new MSErrorMessage(CommonUtils.buildId(ErrorModule.CONFIG_NET, ErrorSource.SRC_SDK, 4147), "当前模组不支持这种绑定类型"));
                this.progressCallback = null;
                return;
            }
            // The caller's configType is copied before launch, so the inner task runs with the
            // same setting.
            task.configType = this.configType;
            task.launchConfig(connectNetworkParams, progressCallback);
        } else {
            // Parameters that are not BLE parameters throw instead of going to the callback.
            throw new IllegalArgumentException("params is no MSDeviceBleConfigParams instance!");
        }
    }
    @Override
    public final void restartConfig(MSDeviceConfigParams msdeviceConfigParams) {
        if (task != null) {
            SlkLogger.logDebug("baseDeviceBleConfigTask setDeviceConfigParams is not null");
            task.restartConfig(msdeviceConfigParams);
        }
    }


    @Override
    public final void stopConfig() {
        if (task != null) {
            SlkLogger.logDebug("baseDeviceBleConfigTask stop is not null");
            task.stopConfig();
        }
    }

    @Override
    public final void startConfig() {
        if (task != null) {
            SlkLogger.logDebug("baseDeviceBleConfigTask resume is not null");
            task.startConfig();
        }
    }

    @Override
    public final void clearProgressCallback(MSProgressCallback<MSDevice, MSDeviceConfigStep> callback) {
        // Clears whichever callback the inner task holds; the argument is not compared.
        if (task != null) {
            task.progressCallback = null;
        }
    }

    @Override
    public final ConfigState getConnector() {
        // State comes from the inner task; the result is null before launch or after a failed
        // selection.
        if (task != null) {
            return task.connector;
        }
        return null;
    }

    @Override
    public final MSProgressCallback<MSDevice, MSDeviceConfigStep> getProgressCallback() {
        if (task != null) {
            return task.progressCallback;
        }
        return null;
    }

    @Override
    public final MSDeviceConfigParams buildParams() {
        if (task != null) {
            SlkLogger.logDebug("baseDeviceBleConfigTask getDeviceConfigParams is not null");
            return this.task.bleConfigParams;
        }
        return null;

    }
}
