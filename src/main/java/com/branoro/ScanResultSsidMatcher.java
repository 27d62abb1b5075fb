/*
 * Accepts a local scan result when its SSID equals the configured device SSID, ignoring case. The
 * configured value is the receiver, so a null result SSID is rejected.
 */
package com.branoro;

import com.branoro.iot.msmart.local.broadcast.MSDeviceScanResult;

public final class ScanResultSsidMatcher implements DeviceScanTask.ScanFilter2 {
    public MSApConfigTask.ConfigMessageHandler owner;

    public ScanResultSsidMatcher(MSApConfigTask.ConfigMessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public final boolean accept(MSDeviceScanResult result) {
        return owner.owner.apConfigParams.deviceSSID.equalsIgnoreCase(result.getDeviceSSID());
    }
}
