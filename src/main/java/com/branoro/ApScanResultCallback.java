/*
 * Handles the outcome of scanning for the device on its own access point. A successful scan copies
 * the device's identity into the task's device and picks the handler for the following steps by
 * UDP protocol version. It then checks router Fast Transition support and completes the current
 * step. A failed scan reconnects to the device AP while the step has retries left; otherwise it
 * installs an AlwaysReadyCheck and reports error 4011. Both paths act only while the task's
 * connector is active.
 */
package com.branoro;

import android.net.wifi.WifiInfo;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.MSInterface;
import com.branoro.iot.msmart.config.ap.MSDeviceApConfigParams;
import com.branoro.iot.msmart.entity.MSErrorMessage;
import com.branoro.iot.msmart.local.broadcast.MSDeviceScanResult;

import java.util.Map;

public final class ApScanResultCallback implements MSDataCallback {
    public final DeviceScanTask connectionTask;
    public final MSApConfigTask.ConfigMessageHandler owner;

    public ApScanResultCallback(MSApConfigTask.ConfigMessageHandler owner, DeviceScanTask connectionTask) {
        this.owner = owner;
        this.connectionTask = connectionTask;
    }

    @Override
    public final void onComplete(Object data) {
        MSDeviceScanResult result = (MSDeviceScanResult) data;
        // The module's last error is reported whenever the scan carries a nonzero extra error
        // code, even if the connector is no longer active.
        if (result.isEnableExtra() && result.isSupportExtraLastErrorCode() && result.getErrorCode() != 0) {
            Map<String, Object> map = this.owner.task.device.getMap();
            map.put("wifiinfo", CommonUtils.wifiInfoJson());
            UnusedHolder holder = new UnusedHolder();
            result.getErrorCode();
            this.owner.task.reportLastError(result.getDeviceSN(), result.getTimeStamp(), holder, map);
        }

        if (this.owner.task.connector.isActive()) {
            this.owner.task.scanResult = result;
            if ("0.0.0.0".equalsIgnoreCase(result.getDeviceIP())) {
                WifiInfo wifiInfo = this.owner.task.wifiManager.getConnectionInfo();
                if (wifiInfo != null && wifiInfo.getIpAddress() != 0) {
                    int ipAddress = wifiInfo.getIpAddress();
                    String gatewayIp;
                    try {
                        // Same subnet as the phone, host part .1 (the device AP)
                        gatewayIp = (ipAddress & 255) + "." + (ipAddress >> 8 & 255) + "." + (ipAddress >> 16 & 255) + "." + 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Falls back to the raw integer as text.
                        gatewayIp = String.valueOf(ipAddress);
                    }

                    SlkLogger.logInfo("DeviceApConfigTask", "ip 转换完成之后 = " + gatewayIp);
                    this.owner.task.scanResult.setDeviceIP(gatewayIp);
                } else {
                    SlkLogger.logInfo("DeviceApConfigTask", "获取wifi信息为空，无法转换");
                }
            }

            // Only OBM work modes attach the raw scan result to the step as moduleUdpInfo.
            if (this.owner.task.currentStep != null && (GlobalConfig.getInstance().workMode == MSInterface.WorkMode.INLAND_OBM || GlobalConfig.getInstance().workMode == MSInterface.WorkMode.OVERSEAS_OBM)) {
                this.owner.task.currentStep.putExtra("moduleUdpInfo", this.owner.task.scanResult);
            }

            this.owner.task.device.setUdpVersion(result.getUdpVersion());
            this.owner.task.device.setDeviceSN(result.getDeviceSN());
            this.owner.task.device.setDeviceID(result.getDeviceID());
            this.owner.task.device.setDeviceSSID(result.getDeviceSSID());
            this.owner.task.device.setProtocolVersion(result.getProtocolVersion());
            // Packs the two extra bytes into one 16-bit number: a high byte of 0x01 and a low byte
            // of 0x02 give 258, stored as "258".
            this.owner.task.device.setAdditionalFeatures(String.valueOf(result.getExtraHigh() << 8 & '\uff00' | result.getExtraLow() & 255));
            // A device type of 0 leaves the device's existing type unchanged.
            if (result.getDeviceType() != 0) {
                this.owner.task.device.setDeviceType(CommonUtils.byteToHex(result.getDeviceType()));
            }

            // Masked to unsigned 16 bits, so a subtype of -1 reads as 65535.
            this.owner.task.device.setDeviceSubtype(String.valueOf(result.getDeviceSubType() & '\uffff'));
            // UDP versions 2 and 3 get WriteWifiConfigHandler, and versions 0 and 1 get
            // ConfigStepHandler. Any other version fails the step with 4032 before target is set.
            if (result.getUdpVersion() != 2 && result.getUdpVersion() != 3) {
                if (result.getUdpVersion() != 0 && result.getUdpVersion() != 1) {
                    MSErrorMessage error = new MSErrorMessage(4032, "Ap config protocol version not support", null);
                    this.owner.task.onStepError(error, false);
                    return;
                }

                SlkLogger.logInfo("DeviceApConfigTask", "MSDevice ap configuration type is normal!");
                this.owner.target = this.owner.task.new ConfigStepHandler();
            } else {
                SlkLogger.logInfo("DeviceApConfigTask", "MSDevice ap configuration type is third and four generation!");
                this.owner.target = this.owner.task.new WriteWifiConfigHandler();
            }

            // This check applies to modules whose protocol version starts with one of the listed
            // six-character prefixes. Characters 8 to 11 are read as a module version. If that
            // version is below 2213 and the router security string contains FT, the step fails
            // with 4183; for example, prefix 059006 with version 2100 on an FT router fails.
            if (this.owner.task.apConfigParams.needCheckRouterFastTransition && this.owner.task.device.getProtocolVersion() != null) {
                String protocolVersion = this.owner.task.device.getProtocolVersion();
                String unsupportedModules = "059006,059010,058701,058703,058705,059007,059016,059023";
                if (protocolVersion.length() >= 12 && unsupportedModules.contains(protocolVersion.substring(0, 6))) {
                    int moduleVersion = Integer.parseInt(protocolVersion.substring(8, 12));
                    if (moduleVersion < 2213) {
                        String routerSecurity = this.owner.task.apConfigParams.routerSecurityParams;
                        if (routerSecurity != null && routerSecurity.contains("FT")) {
                            MSErrorMessage error = new MSErrorMessage(4183, "MSDevice not support Fast Transition", this.owner.task.device.getProtocolVersion());
                            this.owner.task.onStepError(error, true);
                            return;
                        }
                    }
                }
            }

            // Reached only when neither the version check nor the Fast Transition check has
            // failed.
            this.owner.task.currentStep.complete();
        }

    }

    @Override
    public final void onError(MSErrorMessage message) {
        if (this.owner.task.connector.isActive()) {
            // Each retry consumes one of the step's attempts and resends the device AP connection
            // with retryConnect set. The result comes back through ConfigCallbackAdapter.
            if (this.owner.task.currentStep.consumeRetry()) {
                SlkLogger.logWarn("DeviceApConfigTask", "Find device in AP timeout,retry it!");
                DeviceApConfigSender sender = this.owner.task.wifiManager;
                MSDeviceApConfigParams params = this.owner.task.apConfigParams;
                ConfigCallbackAdapter adapter = new ConfigCallbackAdapter(this);
                sender.retryConnect = true;
                sender.send(params.deviceSSID, "", params.deviceSecurityParams, params.devicePassword, false, adapter);
            } else {
                // With retries spent, an AlwaysReadyCheck whose callback is a ConfigCallback
                // replaces the step callback before error 4011 is reported.
                MSApConfigTask.ConfigStepCallback retryCallback = new AlwaysReadyCheck(this.owner.task);
                retryCallback.callback = new ConfigCallback(this);
                this.owner.task.currentStep.stepCallback = retryCallback;
                MSErrorMessage error = new MSErrorMessage(4011, "Find device in AP timeout!", null);
                this.owner.task.onStepError(error, false);
            }
        }

    }
}
