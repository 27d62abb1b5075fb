/*
 * Forwards BLE provisioning to a concrete task that launchConfig picks from the scanned protocol
 * version. Every other method forwards to currentTask, or does nothing or returns null while it is
 * unset, so launchConfig must run before the others have any effect.
 */
package com.branoro;

import com.branoro.iot.msmart.config.MSDeviceConfigParams;
import com.branoro.iot.msmart.config.MSDeviceConfigStep;
import com.branoro.iot.msmart.config.MSProgressCallback;
import com.branoro.iot.msmart.config.ble.params.MSDeviceBleConfigParams;
import com.branoro.iot.msmart.entity.MSDevice;

/**
 * Description : 根据蓝牙协议版本选择具体的配网任务,并将配网操作转交给该任务
 */

public class DeviceBleConfigTask extends BaseConfigController {
    /**
     * Set only by launchConfig and replaced on each call; it is null until then.
     */
    public BleConfigTask currentTask;

    @Override
    public final void startConfig() {
        if (currentTask != null) {
            SlkLogger.logDebug("baseDeviceBleConfigTask resume is not null");
            currentTask.startConfig();
        }
    }

    @Override
    public final void stopConfig() {
        if (currentTask != null) {
            SlkLogger.logDebug("baseDeviceBleConfigTask stop is not null");
            currentTask.stopConfig();
        }
    }

    @Override
    public final void restartConfig(MSDeviceConfigParams deviceConfigParams) {
        if (currentTask != null) {
            SlkLogger.logDebug("baseDeviceBleConfigTask confirmConfig is not null");
            currentTask.restartConfig(deviceConfigParams);
        }
    }

    public final void setDeviceConfigParams(MSDeviceConfigParams deviceConfigParams) {
        if (currentTask != null) {
            SlkLogger.logDebug("baseDeviceBleConfigTask setDeviceConfigParams is not null");
            // The cast throws ClassCastException for non-BLE params, and the task's params are
            // overwritten directly.
            currentTask.bleConfigParams = (MSDeviceBleConfigParams) deviceConfigParams;
        }
    }

    @Override
    public final void clearProgressCallback(MSProgressCallback<MSDevice, MSDeviceConfigStep> progressCallback) {
        if (currentTask != null) {
            // The argument is ignored, and the task's callback is cleared whatever was passed.
            currentTask.progressCallback = null;
        }
    }

    @Override
    public final ConfigState getConnector() {
        if (currentTask != null) {
            return currentTask.connector;
        }
        return null;
    }

    @Override
    public final MSDeviceConfigParams buildParams() {
        if (currentTask != null) {
            SlkLogger.logDebug("baseDeviceBleConfigTask getDeviceConfigParams is not null");
            return currentTask.bleConfigParams;
        }
        return null;
    }

    @Override
    public final MSProgressCallback<MSDevice, MSDeviceConfigStep> getProgressCallback() {
        if (currentTask != null) {
            return currentTask.progressCallback;
        }
        return null;
    }

    @Override
    public final void launchConfig(MSDeviceConfigParams deviceConfigParams, MSProgressCallback<MSDevice, MSDeviceConfigStep> progressCallback) {

        if (deviceConfigParams instanceof MSDeviceBleConfigParams) {
            // A protocol version of zero or below goes to BleWifiConfigTask, any positive
            // version to BleCombinationConfigTask; the chosen task replaces any earlier one.
            if (((MSDeviceBleConfigParams) deviceConfigParams).getMsBleScanInfo().getProVersion() <= 0) {
                currentTask = new BleWifiConfigTask();
            } else {
                currentTask = new BleCombinationConfigTask();
            }
            // configType is copied before launching so the task runs with this controller's type.
            currentTask.configType = configType;
            currentTask.launchConfig(deviceConfigParams, progressCallback);

        } else {
            // Rejected params leave any earlier currentTask in place.
            throw new IllegalArgumentException("params is no MSDeviceBleConfigParams instance!");
        }
    }
}
